package com.st.microxplorer.maingui;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.RCCService;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IPUIPlugin;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IpPluginManagement;

import java.awt.BorderLayout;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/** Stand-in for the host program: its main window, a tab per IP that has a registered plug-in,
 * with the IP's mode, its clock frequency and the plug-in's UI
 */
public class MicroXplorer
{
	private final JTabbedPane m_clTabs = new JTabbedPane();
	private final Map<IP, IPUIPlugin> m_clPlugins = new LinkedHashMap<>();

	public static void main(final String[] args)
	{
		SwingUtilities.invokeLater(MicroXplorer::new);
	}

	private MicroXplorer()
	{
		for (final IP clIp : MxSystem.getMxMcu().getIps())
		{
			final IPUIPlugin clPlugin = IpPluginManagement.createPlugin(clIp);
			if (clPlugin != null)
			{
				clPlugin.onEnable();
				m_clPlugins.put(clIp, clPlugin);
			}
		}
		refresh();
		final JFrame clFrame = new JFrame("MCU configuration");
		clFrame.add(m_clTabs);
		clFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		clFrame.setSize(720, 300);
		clFrame.setVisible(true);
	}

	/** Show each tab anew: the mode, the clock and, while the IP is enabled, the plug-in's UI    */
	private void refresh()
	{
		final int iSelected = m_clTabs.getSelectedIndex();
		final RCCService clRccService = MxSystem.getMxMcu().getRCCService();
		m_clTabs.removeAll();
		for (final Map.Entry<IP, IPUIPlugin> clEntry : m_clPlugins.entrySet())
		{
			final IP clIp = clEntry.getKey();
			final IPUIPlugin clPlugin = clEntry.getValue();
			final String sClockName = clRccService.getClockName(clIp.getInstanceName());
			final JComboBox<String> clMode = new JComboBox<>(clIp.getModes().toArray(new String[0]));
			clMode.setSelectedItem(clIp.getMode());
			clMode.addActionListener(clEvent -> {
				final String sMode = (String) clMode.getSelectedItem();
				if (sMode.equals("Disable"))
					clPlugin.onDisable();
				else if (clIp.getMode().equals("Disable"))
					clPlugin.onEnable();
				clIp.setMode(sMode);
				refresh();
			});
			final JTextField clClock = new JTextField(String.valueOf((long) clRccService.getClockFrequency(clIp.getInstanceName())), 12);
			clClock.addActionListener(clEvent -> {
				clRccService.setClockFrequency(sClockName, Double.parseDouble(clClock.getText()));
				refresh();
			});
			final JPanel clTop = new JPanel();
			clTop.add(new JLabel("Mode"));
			clTop.add(clMode);
			clTop.add(new JLabel(sClockName + " clock (Hz)"));
			clTop.add(clClock);
			final JPanel clTab = new JPanel(new BorderLayout());
			clTab.add(clTop, BorderLayout.NORTH);
			if (!clIp.getMode().equals("Disable"))
				clTab.add(clPlugin.getUI(), BorderLayout.CENTER);
			m_clTabs.addTab(clIp.getInstanceName(), clTab);
		}
		if (iSelected >= 0)
			m_clTabs.setSelectedIndex(iSelected);
	}
}
