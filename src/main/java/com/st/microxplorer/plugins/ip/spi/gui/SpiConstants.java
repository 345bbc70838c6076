package com.st.microxplorer.plugins.ip.spi.gui;

/** SPI parameter names and units
 *
 */
public interface SpiConstants
{

	/** Baud Rate prescaler       */
	String Parameter_PrescalerCte = "BaudRatePrescaler";
	/** Calculated Baud Rate       */
	 String Parameter_BaudRateCte = "CalculateBaudRate";
	/**
	 * Changing this parameter also re-runs the prescaler check.
	 */
	String Parameter_TIModeCte="TIMode";
	/** Baud Rate Unit Constant       */
	 String BaudRate_UnitCte      = "Bits/s";

}
