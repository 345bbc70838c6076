/*
 * Swing view that routes edits of the baud-rate prescaler and of TIMode through
 * SpiManager.verifyValuePrescaler, stores each returned parameter and rebuilds. Parameters changed
 * as a side effect are remembered by property name. On the next populate,
 * doSpecificStaffOnPropertiesBeforePopulating flags them as changed due to dependency, then
 * empties the list, and marks each name in the SpiManager's invalid list as not valid. m_bLock is
 * true during verifyFieldAction, so apply and save do nothing until it returns.
 */
package com.st.microxplorer.plugins.ip.spi.gui;

import com.st.microxplorer.plugins.ipmanager.generictreatment.gui.IpParametersView;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.Parameter;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParameterProperty;

import java.util.ArrayList;
import java.util.List;

/**This class displays the SPI parameters view
 *
 */
public class SpiParametersView extends IpParametersView implements SpiConstants {
	private static final long serialVersionUID = -8484660612570171869L;
	/** SPI Manager for specific parameter treatment    */
	private SpiManager m_clSpiManager = null;
	/**
	 * Kept so clone can build a sibling view; updateParameters writes through the inherited
	 * paramManager field instead.
	 */
	private ParamManager m_clParameterManager = null;
	/** List of name of modified Parameter     */
	private List<String> m_clParamPropertyNameList;
	/** boolean to make different from current change and change call by the function     */
	private boolean m_bLock=false;

	/**
	 * @param clParameterManager : ParamManager of the IP
	 * @param clSpiManager : IP Manager for Specific Parameter treatment
	 */
	public SpiParametersView(final ParamManager clParameterManager, final SpiManager clSpiManager)
	{
		super(clParameterManager);

		m_clParameterManager = clParameterManager;
		// With no parameters, m_clSpiManager and the name list stay null, and later methods check
		// for null before using them.
		if (m_clParameterManager.getIpParameters().size()!=0) {
			m_clSpiManager = clSpiManager;
			m_clParamPropertyNameList = new ArrayList<>();
			final Parameter clParameter = getParameter(Parameter_PrescalerCte);

			if (clParameter != null) {
				// True makes clockChange return updates without storing them; updateParameters
				// stores them with bFirst true, so nothing is flagged on first display.
				final List<Parameter> clUpdateParamList = m_clSpiManager.clockChange(true);
				updateParameters(true, clParameter, clUpdateParamList);
			}
		}
	}

	/** Create a clone of *this
	 * @return : Configured cloned
	 */
	@Override
	public IpParametersView clone() {
		// The clone shares both managers with this view.
		return new SpiParametersView(m_clParameterManager, m_clSpiManager);
	}

	/* (non-Javadoc)
	 * @see com.st.microxplorer.plugins.ipmanager.generictreatment.gui.IpParametersView#verifyFieldAction(com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParameterProperty)
	 */
	@Override
	public void verifyFieldAction(final ParameterProperty clParameterProperty) {
		List<Parameter> clUpdateParamList = null;

		// After the base check, the lock makes any apply or save call before it is released return
		// without action.
		super.verifyFieldAction(clParameterProperty);
		m_bLock=true;
		if(m_clSpiManager != null)
		{
			final Parameter clSourceParameter = clParameterProperty.getCorrespondingParameter();

			if(clSourceParameter != null) {
				switch (clSourceParameter.getName()) {
					case SpiConstants.Parameter_PrescalerCte:
						clUpdateParamList = m_clSpiManager.verifyValuePrescaler(this,clSourceParameter,false);
						break;
					case SpiConstants.Parameter_TIModeCte:
						// A TIMode change re-verifies the current prescaler parameter, not the
						// TIMode parameter itself.
						clUpdateParamList = m_clSpiManager.verifyValuePrescaler(this,getParameter(Parameter_PrescalerCte),false);
						break;
					default:
						break;
				}
				// This runs even when the list is null, so the view always rebuilds.
				updateParameters(false, clSourceParameter, clUpdateParamList);
			}
		}
		m_bLock=false;
	}

	/* (non-Javadoc)
	 * @see com.st.microxplorer.plugins.ipmanager.generictreatment.gui.IpParametersView#apply()
	 */
	@Override
	public void apply()	{		if(!m_bLock)			super.apply();	}

	/* (non-Javadoc)
	 * @see com.st.microxplorer.plugins.ipmanager.generictreatment.gui.IpParametersView#save()
	 */
	@Override
	public boolean save()	{		if(!m_bLock)		return	super.save();		else return false;	}


	/**
	 * Restores defaults, reloads parameters, recomputes the baud rate with write-back, then
	 * rebuilds; it always reports success.
	 */
	public boolean restoreDefaultValues() {
		m_clParameterManager.restoreDefaultValuesParameters();
		m_clParameterManager.updateIpParameters();
		if(m_clSpiManager != null)
			m_clSpiManager.clockChange(false);
		rebuild(); 
		return true;
	}

	/** This method with used to find dependent modified parameter or invalid parameter
	 *
	 * @param clParamPropertyList : Parameter Property List from parameter
	 */
	protected void doSpecificStaffOnPropertiesBeforePopulating(final List<ParameterProperty> clParamPropertyList)
	{
		ParameterProperty clParamProperty;

		// The list is null when the view was built with no parameters.
		if(m_clParamPropertyNameList != null)
		{
			for (final String clParamPropertyName : m_clParamPropertyNameList) {
                clParamProperty = getParamProperty(clParamPropertyList, clParamPropertyName);
				if(clParamProperty != null)
				{
					clParamProperty.setChangedDueToDependency(true);
					clParamProperty.updateShortDescription();
				}
			}
			// Clearing after use applies each dependency highlight once.
			m_clParamPropertyNameList.clear();
		}

		if(m_clSpiManager != null)
		{
			// Repeats the invalid marking so the rebuilt properties reflect the SpiManager's
			// latest check.
			if(m_clSpiManager.isErrorDetected()== true)
			{
				for (final String clParamName : m_clSpiManager.getParamInvalidList()) {
					final Parameter clParam = getParameter(clParamName);
					if (clParam != null)
						clParam.setValid(false);
				}
			}
		}
	}



	private void updateParameters(final boolean bFirst,
			final Parameter clSourceParameter,
			final List<Parameter> clUpdateParamList)
	{
		ParameterProperty clParameterProperty=null;
		// This drops names from an earlier update that no populate consumed.
		m_clParamPropertyNameList.clear();

		if(clUpdateParamList != null)
		{
			for(final Parameter clParam : clUpdateParamList)
			{
				paramManager.setParameter(clParam);
				// For example, a prescaler edit returning [prescaler, CalculateBaudRate] flags
				// only CalculateBaudRate.
				if(bFirst == false && clParam != clSourceParameter)
				{
					clParameterProperty = getProperty(clParam);
					if(clParameterProperty != null)
						m_clParamPropertyNameList.add(clParameterProperty.getName());
				}
			}
		}

		rebuild();
	}

	/**
	 * Linear search by name that returns the first match or null; sName must not be null.
	 */
	private ParameterProperty getParamProperty(final List<ParameterProperty> clParamPropertyList,final String sName)
	{
		ParameterProperty clParamProperty = null;
		boolean bFound;

		bFound = false;
		for(int iIndex=0; iIndex < clParamPropertyList.size() && bFound == false; iIndex++)
		{
			if(sName.equals(clParamPropertyList.get(iIndex).getName()))
			{
				clParamProperty = clParamPropertyList.get(iIndex);
				bFound = true;
			}
		}

		return clParamProperty;
	}
}
