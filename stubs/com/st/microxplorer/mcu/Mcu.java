package com.st.microxplorer.mcu;

import com.st.microxplorer.plugins.ipmanager.generictreatment.model.Parameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the host program: the MCU, with its clocks and its two SPI instances
 *
 */
public class Mcu
{
	private final RCCService m_clRccService = new RCCService();
	private final List<IP> m_clIps = new ArrayList<>();

	public Mcu()
	{
		m_clIps.add(createSpi("SPI1", "APB2", 48000000));
		m_clIps.add(createSpi("SPI2", "APB1", 24000000));
	}

	public RCCService getRCCService()
	{
		return m_clRccService;
	}

	public List<IP> getIps()
	{
		return m_clIps;
	}

	/** Create an SPI instance: its clock, its modes and their parameters
	 * @param sInstanceName : Instance Name
	 * @param sClockName : Name of the clock that feeds it
	 * @param dFrequency : Frequency of that clock in Hz
	 * @return IP
	 */
	private IP createSpi(final String sInstanceName, final String sClockName, final double dFrequency)
	{
		final List<String> clValues = new ArrayList<>();
		final List<String> clComments = new ArrayList<>();
		for (int iDivisor = 2; iDivisor <= 256; iDivisor *= 2)
		{
			clValues.add("SPI_BAUDRATEPRESCALER_" + iDivisor);
			clComments.add(String.valueOf(iDivisor));
		}
		final List<Parameter> clParameters = Arrays.asList(
				new Parameter("BaudRatePrescaler", clValues, clComments, "SPI_BAUDRATEPRESCALER_8", 0),
				new Parameter("CalculateBaudRate", new ArrayList<>(), new ArrayList<>(), "0 Bits/s", 18000000),
				new Parameter("TIMode", Arrays.asList("SPI_TIMODE_DISABLE", "SPI_TIMODE_ENABLE"),
						Arrays.asList("Disable", "Enable"), "SPI_TIMODE_DISABLE", 0));
		final Map<String, List<String>> clModes = new LinkedHashMap<>();
		clModes.put("Disable", new ArrayList<>());
		clModes.put("Full-Duplex Master", Arrays.asList("BaudRatePrescaler", "CalculateBaudRate", "TIMode"));
		clModes.put("Full-Duplex Slave", Arrays.asList("TIMode"));
		m_clRccService.setIpClock(sInstanceName, sClockName, dFrequency);
		return new IP(sInstanceName, clModes, clParameters, Arrays.asList("RCC", "DMA"));
	}
}
