/*
 * Connects the SPI peripheral to the IP-management UI. onEnable builds one ParamManager and one
 * SpiManager over the inherited ip and registers with MxSystem for property changes until
 * onDisable. getUI wraps both managers in a MainPanel holding a SpiParametersView, and events
 * recompute the baud rate through the SpiManager. onEnable must run before getUI,
 * setConfigurationState or getDependencyList, which use the managers it creates.
 */
package com.st.microxplorer.plugins.ip.spi;

import com.st.microxplorer.maingui.MicroXplorer;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.ip.spi.gui.SpiManager;
import com.st.microxplorer.plugins.ip.spi.gui.SpiParametersView;
import com.st.microxplorer.plugins.ipmanager.generictreatment.gui.MainPanel;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.ButtonStateConstants;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IPUIPlugin;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IpPluginManagement;
import com.st.microxplorer.util.GuiChangeEvents;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

/** UI plugin for the SPI IP
 *
 */
public class Spi extends IPUIPlugin implements ButtonStateConstants, PropertyChangeListener,GuiChangeEvents
{

	private MainPanel                 m_clMainPanel      = null;
	/** manager for the IP model */
	private ParamManager              m_clParamManager = null;
	private SpiManager m_clSpiManager;




	public Component getUI()
	{
		// Each call builds a new panel and view, and the view's constructor reruns
		// clockChange(true), so the field keeps only the latest panel.
		m_clMainPanel = new MainPanel(this , m_clParamManager, new SpiParametersView(m_clParamManager,m_clSpiManager));
		return m_clMainPanel;
	}

	public void onDisable() {

		MxSystem.getMxSystem().removePropertyChangeListener(this);
	}

	public void onEnable()
	{
		// Managers are created once only; the listener that onDisable removes is added on every
		// enable.
		if(m_clParamManager == null)
		{
			m_clParamManager = new ParamManager(ip);
			m_clSpiManager = new SpiManager(ip,m_clParamManager);
		}
		MxSystem.getMxSystem().addPropertyChangeListener(this);
	}

	@Override
	public void propertyChange(PropertyChangeEvent clEvent)
	{
		// Events from other sources, or arriving before onEnable has built the managers, are
		// ignored.
		if(m_clParamManager != null && (clEvent.getSource() instanceof Mcu || clEvent.getSource() instanceof MxSystem))
		{
			switch (clEvent.getPropertyName())
			{
				case "EventMcuChangeMode" :{
					final String sOldValue  = (String)clEvent.getOldValue();
					// The old value carries the name of the instance whose mode changed, and only
					// a match with this plugin's instance triggers the refresh.
					if(sOldValue.equals(this.ip.getInstanceName()))
					{
						m_clParamManager.updateIpParameters();
						// Clearing first lets clockChange rebuild the invalid list from the
						// reloaded parameters; passing false makes it write the changed parameters
						// back into the ParamManager.
						m_clSpiManager.clearParamInvalidList();
						m_clSpiManager.clockChange(false);
						super.updateDiagram();
					}
				}
					break;
				// A clock frequency change only recomputes the displayed baud rate and prescaler
				// validity, without reloading the parameters.
				case "EventGuiUpdateRccFrequencies" :{ m_clSpiManager.clockChange(false);	}
				break;
				default: break;
			}
		}
	}

	public static void main(final String[] args) {

		// Debug entry point that registers this view for IPs matching "SPI.*" before starting the
		// main application.
		IpPluginManagement.registerViewForDebug(Spi.class, "SPI.*");

		MicroXplorer.main(args);
    }

	public void setConfigurationState() {

		// An invalid prescaler and baud-rate combination overrides whatever state the ParamManager
		// would compute.
		if(m_clSpiManager !=null && m_clSpiManager.isErrorDetected())
			this.mState  = "Error";
		else {
			m_clParamManager.setConfigurationState();
			this.mState = m_clParamManager.getConfigurationState();
		}
	}

	public List<String> getDependencyList() {
		return m_clParamManager.fetchSharedComponentsDependency();
	}
}
