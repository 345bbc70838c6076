package com.st.microxplorer.mcu;

import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.Parameter;
import com.st.microxplorer.util.GuiChangeEvents;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Stand-in for the host program: an IP instance of the MCU, its mode and the parameters of
 * each mode
 */
public class IP
{
	private final String m_sInstanceName;
	/** Parameter names of each mode, in the order of the modes    */
	private final Map<String, List<String>> m_clModes;
	private final List<Parameter> m_clParameters;
	private final List<String> m_clSharedComponents;
	private String m_sMode = "Full-Duplex Master";

	public IP(final String sInstanceName, final Map<String, List<String>> clModes,
			final List<Parameter> clParameters, final List<String> clSharedComponents)
	{
		m_sInstanceName = sInstanceName;
		m_clModes = clModes;
		m_clParameters = clParameters;
		m_clSharedComponents = clSharedComponents;
	}

	public String getInstanceName()
	{
		return m_sInstanceName;
	}

	public List<String> getModes()
	{
		return new ArrayList<>(m_clModes.keySet());
	}

	public String getMode()
	{
		return m_sMode;
	}

	/** Set the mode and tell the system's listeners
	 * @param sMode : New Mode
	 */
	public void setMode(final String sMode)
	{
		m_sMode = sMode;
		MxSystem.getMxSystem().firePropertyChange(new PropertyChangeEvent(MxSystem.getMxMcu(),
				GuiChangeEvents.EventMcuChangeMode, m_sInstanceName, sMode));
	}

	/** @return Parameters of the current mode
	 */
	public List<Parameter> getParameters()
	{
		final List<Parameter> clParameters = new ArrayList<>();
		for (final Parameter clParameter : m_clParameters)
			if (m_clModes.get(m_sMode).contains(clParameter.getName()))
				clParameters.add(clParameter);
		return clParameters;
	}

	public List<String> getSharedComponents()
	{
		return m_clSharedComponents;
	}
}
