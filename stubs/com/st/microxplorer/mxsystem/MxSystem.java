package com.st.microxplorer.mxsystem;

import com.st.microxplorer.mcu.Mcu;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/** Stand-in for the host program: the system that holds the MCU and passes the host's events to
 * its listeners
 */
public class MxSystem
{
	private static final MxSystem s_clMxSystem = new MxSystem();
	private final PropertyChangeSupport m_clListeners = new PropertyChangeSupport(this);
	private final Mcu m_clMcu = new Mcu();

	public static MxSystem getMxSystem()
	{
		return s_clMxSystem;
	}

	public static Mcu getMxMcu()
	{
		return s_clMxSystem.m_clMcu;
	}

	public void addPropertyChangeListener(final PropertyChangeListener clListener)
	{
		m_clListeners.addPropertyChangeListener(clListener);
	}

	public void removePropertyChangeListener(final PropertyChangeListener clListener)
	{
		m_clListeners.removePropertyChangeListener(clListener);
	}

	/** Passes an event to every listener
	 * @param clEvent : Event, with its own source
	 */
	public void firePropertyChange(final PropertyChangeEvent clEvent)
	{
		m_clListeners.firePropertyChange(clEvent);
	}
}
