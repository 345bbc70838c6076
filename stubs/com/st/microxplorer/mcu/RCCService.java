package com.st.microxplorer.mcu;

import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.util.GuiChangeEvents;

import java.beans.PropertyChangeEvent;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for the host program: the clock tree, a frequency per clock and a clock per IP
 *
 */
public class RCCService
{
	private final Map<String, Double> m_clFrequencies = new HashMap<>();
	private final Map<String, String> m_clIpClocks = new HashMap<>();

	/** @param sInstance : IP Instance Name
	 * @return Frequency of the IP's clock in Hz
	 */
	public double getClockFrequency(final String sInstance)
	{
		return m_clFrequencies.get(getClockName(sInstance));
	}

	/** @param sInstance : IP Instance Name
	 * @return Name of the IP's clock
	 */
	public String getClockName(final String sInstance)
	{
		return m_clIpClocks.get(sInstance);
	}

	void setIpClock(final String sInstance, final String sClockName, final double dFrequency)
	{
		m_clIpClocks.put(sInstance, sClockName);
		m_clFrequencies.put(sClockName, dFrequency);
	}

	/** Set a clock's frequency and tell the system's listeners
	 * @param sClockName : Clock Name
	 * @param dFrequency : Frequency in Hz
	 */
	public void setClockFrequency(final String sClockName, final double dFrequency)
	{
		m_clFrequencies.put(sClockName, dFrequency);
		MxSystem.getMxSystem().firePropertyChange(new PropertyChangeEvent(MxSystem.getMxSystem(),
				GuiChangeEvents.EventGuiUpdateRccFrequencies, null, sClockName));
	}
}
