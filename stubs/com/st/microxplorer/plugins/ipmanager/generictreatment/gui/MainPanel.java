package com.st.microxplorer.plugins.ipmanager.generictreatment.gui;

import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IPUIPlugin;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** Stand-in for the host program: a plug-in's panel, its parameter view, the buttons and a line
 * with its configuration state and dependencies
 */
public class MainPanel extends JPanel
{
	private static final long serialVersionUID = 1L;
	private final IPUIPlugin m_clPlugin;
	private final JLabel m_clStateLine = new JLabel();

	public MainPanel(final IPUIPlugin clPlugin, final ParamManager clParamManager, final IpParametersView clView)
	{
		super(new BorderLayout());
		m_clPlugin = clPlugin;
		add(clView, BorderLayout.NORTH);
		final JPanel clButtons = new JPanel();
		addButton(clButtons, "Restore Default", clView::restoreDefaultValues);
		addButton(clButtons, "Apply", clView::apply);
		addButton(clButtons, "Save", clView::save);
		clButtons.add(m_clStateLine);
		add(clButtons, BorderLayout.SOUTH);
		refreshState();
	}

	private void addButton(final JPanel clButtons, final String sText, final Runnable clAction)
	{
		final JButton clButton = new JButton(sText);
		clButton.addActionListener(clEvent -> {
			clAction.run();
			refreshState();
		});
		clButtons.add(clButton);
	}

	private void refreshState()
	{
		m_clPlugin.setConfigurationState();
		m_clStateLine.setText("State: " + m_clPlugin.mState + "   Dependencies: " + m_clPlugin.getDependencyList());
	}
}
