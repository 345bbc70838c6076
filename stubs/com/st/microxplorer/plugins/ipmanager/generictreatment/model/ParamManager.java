package com.st.microxplorer.plugins.ipmanager.generictreatment.model;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.ButtonStateConstants;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the host program: the parameters of an IP's current mode, as copies that are
 * edited and then written back into the IP
 */
public class ParamManager implements ButtonStateConstants
{
	private final IP m_clIp;
	private List<Parameter> m_clParameters = new ArrayList<>();
	private String m_sConfigurationState = State_OkCte;

	public ParamManager(final IP clIp)
	{
		m_clIp = clIp;
	}

	/** Reload the parameters from the IP as fresh copies    */
	public void updateIpParameters()
	{
		m_clParameters = new ArrayList<>();
		for (final Parameter clParameter : m_clIp.getParameters())
			m_clParameters.add(new Parameter(clParameter));
	}

	public List<Parameter> getIpParameters()
	{
		return m_clParameters;
	}

	/** Write a parameter's value into the IP's parameter of that name
	 * @param clParameter : Parameter
	 */
	public void setParameter(final Parameter clParameter)
	{
		for (final Parameter clIpParameter : m_clIp.getParameters())
			if (clIpParameter.getName().equals(clParameter.getName()))
				clIpParameter.setCurrentValue(clParameter.getCurrentValue());
	}

	/** Set the IP's parameters back to their defaults    */
	public void restoreDefaultValuesParameters()
	{
		for (final Parameter clIpParameter : m_clIp.getParameters())
			clIpParameter.setCurrentValue(clIpParameter.getDefaultValue());
	}

	/** Error when one of the parameters is invalid, else OK    */
	public void setConfigurationState()
	{
		m_sConfigurationState = State_OkCte;
		for (final Parameter clParameter : m_clParameters)
			if (!clParameter.getValid())
				m_sConfigurationState = State_ErrorCte;
	}

	public String getConfigurationState()
	{
		return m_sConfigurationState;
	}

	public List<String> fetchSharedComponentsDependency()
	{
		return new ArrayList<>(m_clIp.getSharedComponents());
	}
}
