package com.st.microxplorer.plugins.ip.spi.gui;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.RCCService;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.Parameter;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

/**Manage SPI IP Characteristics
 *
 */
public class SpiManager implements SpiConstants 
{
	/** IP Model    */
	private IP  m_clIp;
	/** Rcc Service    */
	private RCCService m_clRccService;
	/** Parameter Manager    */
	private ParamManager m_clParameterManager;
	/** IP Instance Name     */
	private String m_clIpInstanceName;
	/** List of Invalid Parameters     */
	private List<String> m_clParamInvalidNameList = new ArrayList<>();


	/** Constructor
	 * @param clIp : SPI IP Model
	 * @param clParameterManager : IP Parameter Manager
	 */
	public SpiManager(final IP clIp, final ParamManager clParameterManager)
	{
		this.m_clIp = clIp;
		this.m_clParameterManager = clParameterManager;
		// Parameters are loaded before the empty check; with no parameters the RCC service and
		// instance name stay null and no baud rate is computed.
		m_clParameterManager.updateIpParameters();
		if (m_clParameterManager.getIpParameters().size()!=0) {
			m_clParamInvalidNameList = new ArrayList<>();
			if (m_clRccService == null)
				m_clRccService = MxSystem.getMxMcu().getRCCService();

			if (m_clIpInstanceName == null)
				m_clIpInstanceName = m_clIp.getInstanceName();

			m_clParamInvalidNameList = new ArrayList<>();
			// Computes the initial baud rate and writes it to the model without showing a dialog.
			clockChange(false);
		}
	}
	
	/** Update the parameter when clock changed
	 * @param bUpdateAfter : True to update Parameter after
	 * @return Updated Parameter List
	 */
	public List<Parameter> clockChange(final boolean bUpdateAfter)
	{
		List<Parameter> clUpdateParamList = null;
		final Parameter clParameter = getParameter(Parameter_PrescalerCte);
		if(clParameter != null)
		{
			// bFirstVerify is true so an out of range prescaler is only marked invalid, never
			// reverted with a dialog.
			clUpdateParamList = verifyValuePrescaler(null, clParameter,true);
			// When bUpdateAfter is true the caller writes the returned parameters itself.
			if(bUpdateAfter == false && clUpdateParamList != null)
			{
				for (final Parameter clParamLoop : clUpdateParamList)
					m_clParameterManager.setParameter(clParamLoop);
			}

			if(isErrorDetected() == true)
			{
				for (final String clParamName : m_clParamInvalidNameList) {
					final Parameter clParam = getParameter(clParamName);
					if (clParam != null)
						clParam.setValid(false);
				}
			}
		}

		return clUpdateParamList;
	}

	/** Get Invalid Parameter List
	 * @return Parameter List
	 */
	public List<String> getParamInvalidList()
	{
		return m_clParamInvalidNameList;
	}
	
	/** Clear Invalid Parameter List    */
	public void clearParamInvalidList()
	{
		m_clParamInvalidNameList.clear();
	}

	/** Check if there is an error (Invalid Parameter)
	 * @return True if there is an error in configuration
	 */
	public boolean isErrorDetected()
	{
		boolean bReturn = false;
		if(m_clParamInvalidNameList != null)
			bReturn = !m_clParamInvalidNameList.isEmpty();

		return bReturn;
	}
	
	/** Verify Baud Rate Prescaler Value
	 * @param clParent : Parent component of the error dialog
	 * @param clSourceParameter : SPI Parameter
	 * @param bFirstVerify : True for a verification without error dialog
	 * @return Updated Parameter List
	 */
	public List<Parameter> verifyValuePrescaler(final Component clParent, Parameter clSourceParameter,final boolean bFirstVerify)
			{
		List<Parameter> clUpdateParam = null;
		Parameter clParameter = null;
		double dIpClockFrequency = 0.0;
		int iBaudRate;
		String sErrorSentence = "";

		// Each verification starts from an empty invalid list, so only the current prescaler can
		// be flagged.
		m_clParamInvalidNameList.clear();

		clParameter = getParameter(Parameter_BaudRateCte);

		if(clParameter != null )
		{
			if(m_clRccService != null)
				dIpClockFrequency = m_clRccService.getClockFrequency(m_clIp.getInstanceName());

			// With no clock service or a zero clock nothing is checked and null is returned.
			if(dIpClockFrequency > 0)
			{
				final boolean previousState = clSourceParameter.getValid() ;
				if(!previousState)
				{
					clSourceParameter.setValid(true);
					final int iIndex = m_clParamInvalidNameList.indexOf(clSourceParameter.getName());
					if(iIndex != -1)
						m_clParamInvalidNameList.remove(iIndex);
				}

				int iIndexPrescaler = clSourceParameter.getPossibleValues().indexOf(clSourceParameter.getCurrentValue());

				// The prescaler divisor is read from the value comment; a comment that is not a
				// number decodes to 0.
				int iPrescaler =  decodeString(clSourceParameter.getCurrentValueComment()).intValue();

				 // Example: 48 MHz clock with prescaler 8 gives 6000000 Bits/s.
				 iBaudRate = (int)(dIpClockFrequency / iPrescaler);
				final int previousPrescaler = decodeString(clSourceParameter.getPreviousValueComment()).intValue();
				final int previousBaudrate = (int) (dIpClockFrequency / previousPrescaler);


				if(iBaudRate > clParameter.getMax())
				{
					// Finds the smallest listed prescaler whose rate is within the maximum, e.g.
					// 48 MHz over an 18 MHz limit needs 2.67, rounded up to 3.
					iIndexPrescaler = searchPrescalerIndex(clSourceParameter,(dIpClockFrequency / clParameter.getMax()));
					iPrescaler = decodeString(clSourceParameter.getPossibleValuesComments().get(iIndexPrescaler)).intValue();

					sErrorSentence = "With this Prescaler value and " + m_clRccService.getClockName(m_clIpInstanceName)
					+ " Clock Frequency (" + valueHelpString((int)dIpClockFrequency,"Hz") + "), Baud Rate is more than : "
					+ valueHelpString((int)clParameter.getMax(), BaudRate_UnitCte)
							+ ".\nPlease set Prescaler more than " + valueHelpString(iPrescaler, "");
				}


				if(!sErrorSentence.isEmpty())
				{
					// Interactive change: the user is told and the prescaler goes back to its
					// previous value, so the shown rate is the previous one.
					if(!bFirstVerify) {
						JOptionPane.showMessageDialog(clParent,sErrorSentence+".", "Parameter Error", JOptionPane.ERROR_MESSAGE);
						if(!previousState)
						{
							clSourceParameter.setCurrentNonValidValueComment(clSourceParameter.getPreviousValueComment());
							clSourceParameter.setCurrentValue(clSourceParameter.getPreviousValue());
							clSourceParameter.setValid(false);
							m_clParamInvalidNameList.add(clSourceParameter.getName());
						}
						else
							clSourceParameter.setCurrentValue(clSourceParameter.getPreviousValue());
						clUpdateParam = new ArrayList<>();
						clUpdateParam.add(clSourceParameter);
						iBaudRate = previousBaudrate;
					}
					else
					{
						// Initial or clock driven check: the bad value is kept but marked invalid
						// so the configuration state reports Error.
						clSourceParameter.setCurrentNonValidValueComment(clSourceParameter.getCurrentValueComment());
						clSourceParameter.setValid(false);

						m_clParamInvalidNameList.add(clSourceParameter.getName());
						clUpdateParam = new ArrayList<>();
						clUpdateParam.add(clSourceParameter);
					}
				}

				final String sValue = valueHelpString(iBaudRate, BaudRate_UnitCte);

				// The baud rate parameter is only returned when its displayed text actually
				// changes.
				if(clParameter.getCurrentValue().equals(sValue) == false)
				{
					clParameter.setCurrentValue(sValue);
					if(clUpdateParam == null)
						clUpdateParam = new ArrayList<>();
					clUpdateParam.add(clParameter);
				}
			}
		}

		return clUpdateParam;
	}

	/** Get the parameter corresponding to ParameterName
	 * @param sParameterName : Parameter Name
	 * @return Parameter
	 */
	private Parameter getParameter(final String sParameterName)
	{
		Parameter clParam = null;
		final List<Parameter> clParamList = m_clParameterManager.getIpParameters();

		// Returns the first parameter with that name, or null when none matches.
		for(int iIndex=0; (iIndex < clParamList.size() && clParam == null); iIndex++)
			if( clParamList.get(iIndex).getName().equals(sParameterName))
				clParam = clParamList.get(iIndex);

		return clParam;
	}

	/** Search if there is a Prescaler for Baud Rate Prescaler
	 * @param clParameter : Baud Rate Prescaler parameter
	 * @param dPrescaler : Needed Prescaler
	 * @return Prescaler Index
	 */
	private int searchPrescalerIndex(final Parameter clParameter,final double dPrescaler)
	{
		int iValue;
		boolean bFound;
		int iIndex;
		int iPrescaler;

		bFound = false;
		iIndex = 0;
		iValue = -1;

		iPrescaler = (int) dPrescaler;

		// Rounds a fractional needed prescaler up so the resulting rate never exceeds the limit.
		if (iPrescaler != dPrescaler)
		{
			iPrescaler++;
		}

		while (bFound == false && iIndex < clParameter.getPossibleValuesComments().size())
		{
			iValue =  decodeString(clParameter.getPossibleValuesComments().get(iIndex)).intValue();

			// Assumes the value comments are in increasing order; returns -1 when no listed
			// prescaler is large enough.
			if (iValue >= iPrescaler)
			{
				bFound = true;
			}
			else
			{
				iIndex++;
			}
		}

		if (bFound == false)
			iIndex = -1;

		return (iIndex);
	}

	/** Decode value (Convert String to Integer value)
	 * @param sValue : Value to convert
	 * @return Integer Value
	 */
	private Integer decodeString( final String sValue)
	{
		Integer clValue = null;
		// Integer.decode also accepts hex and octal prefixes; any unparsable text gives 0.
		try {clValue = Integer.decode(sValue);}
		catch (final NumberFormatException clException)
		{
			clValue = new Integer(0);
		}
		return clValue;
	}

	/** Get Help String for value with their Unit
	 * @param iValue : Value
	 * @param sUnit : Unit
	 * @return Value with their Unit
	 */
	private String valueHelpString(final int iValue, String sUnit)
	{
		float fValue;

		String sFinalText = String.valueOf(iValue);

		if (sUnit == null)
			sUnit = "";

		// Without a unit the plain integer is returned; with one, values above 1000 and 1000000
		// are scaled, e.g. 6000000 gives "6.0 MBits/s".
		if(sUnit.isEmpty()==false)
		{
			sFinalText += " " + sUnit;
			fValue = iValue;
			if (fValue > 1000000) {
				fValue = fValue / 1000000;
				sFinalText = fValue + " M" + sUnit;
			} else if (fValue > 1000) {
				fValue = fValue / 1000;
				sFinalText = fValue + " K" + sUnit;
			}
		}

		return sFinalText;
	}
}
