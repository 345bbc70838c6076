package com.st.microxplorer.plugins.ipmanager.generictreatment.model;

/** Stand-in for the host program: a row of the parameter view for one parameter
 *
 */
public class ParameterProperty
{
	private final Parameter m_clParameter;
	private boolean m_bChangedDueToDependency = false;
	private String m_sShortDescription;

	public ParameterProperty(final Parameter clParameter)
	{
		m_clParameter = clParameter;
	}

	public Parameter getCorrespondingParameter()
	{
		return m_clParameter;
	}

	public String getName()
	{
		return m_clParameter.getName();
	}

	public boolean isChangedDueToDependency()
	{
		return m_bChangedDueToDependency;
	}

	public void setChangedDueToDependency(final boolean bChanged)
	{
		m_bChangedDueToDependency = bChanged;
	}

	public String getShortDescription()
	{
		return m_sShortDescription;
	}

	/** Make the row's description from the parameter and the dependency flag    */
	public void updateShortDescription()
	{
		m_sShortDescription = getName() + ": " + m_clParameter.getCurrentValue();
		if (!m_clParameter.getValid())
			m_sShortDescription += " (invalid: " + m_clParameter.getCurrentNonValidValueComment() + ")";
		if (m_bChangedDueToDependency)
			m_sShortDescription += " (changed due to a dependency)";
	}
}
