package com.st.microxplorer.plugins.ipmanager.generictreatment.model;

import java.util.List;

/** Stand-in for the host program: a named setting of an IP, its possible values with a comment
 * each, its current, previous and default value, its maximum and its validity
 */
public class Parameter
{
	private final String m_sName;
	private final List<String> m_clPossibleValues;
	private final List<String> m_clPossibleValuesComments;
	private final String m_sDefaultValue;
	private final double m_dMax;
	private String m_sCurrentValue;
	private String m_sPreviousValue;
	private String m_sCurrentNonValidValueComment = "";
	private boolean m_bValid = true;

	public Parameter(final String sName, final List<String> clPossibleValues,
			final List<String> clPossibleValuesComments, final String sDefaultValue, final double dMax)
	{
		m_sName = sName;
		m_clPossibleValues = clPossibleValues;
		m_clPossibleValuesComments = clPossibleValuesComments;
		m_sDefaultValue = sDefaultValue;
		m_dMax = dMax;
		m_sCurrentValue = sDefaultValue;
		m_sPreviousValue = sDefaultValue;
	}

	/** Fresh copy: same values, valid
	 * @param clParameter : Parameter to copy
	 */
	public Parameter(final Parameter clParameter)
	{
		this(clParameter.m_sName, clParameter.m_clPossibleValues, clParameter.m_clPossibleValuesComments,
				clParameter.m_sDefaultValue, clParameter.m_dMax);
		m_sCurrentValue = clParameter.m_sCurrentValue;
		m_sPreviousValue = clParameter.m_sPreviousValue;
	}

	public String getName()
	{
		return m_sName;
	}

	public boolean getValid()
	{
		return m_bValid;
	}

	public void setValid(final boolean bValid)
	{
		m_bValid = bValid;
	}

	public List<String> getPossibleValues()
	{
		return m_clPossibleValues;
	}

	public List<String> getPossibleValuesComments()
	{
		return m_clPossibleValuesComments;
	}

	public String getCurrentValue()
	{
		return m_sCurrentValue;
	}

	/** The old value becomes the previous one
	 * @param sValue : New Value
	 */
	public void setCurrentValue(final String sValue)
	{
		m_sPreviousValue = m_sCurrentValue;
		m_sCurrentValue = sValue;
	}

	public String getPreviousValue()
	{
		return m_sPreviousValue;
	}

	public String getDefaultValue()
	{
		return m_sDefaultValue;
	}

	public String getCurrentValueComment()
	{
		return getComment(m_sCurrentValue);
	}

	public String getPreviousValueComment()
	{
		return getComment(m_sPreviousValue);
	}

	public String getCurrentNonValidValueComment()
	{
		return m_sCurrentNonValidValueComment;
	}

	public void setCurrentNonValidValueComment(final String sComment)
	{
		m_sCurrentNonValidValueComment = sComment;
	}

	public double getMax()
	{
		return m_dMax;
	}

	/** @param sValue : A value
	 * @return Comment at that value's index in the possible values, "" when it has none
	 */
	private String getComment(final String sValue)
	{
		final int iIndex = m_clPossibleValues.indexOf(sValue);
		return iIndex < 0 ? "" : m_clPossibleValuesComments.get(iIndex);
	}
}
