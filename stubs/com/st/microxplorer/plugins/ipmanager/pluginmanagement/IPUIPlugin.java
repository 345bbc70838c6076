package com.st.microxplorer.plugins.ipmanager.pluginmanagement;

import com.st.microxplorer.mcu.IP;

import java.awt.Component;
import java.util.List;

/** Stand-in for the host program: the base of an IP's UI plug-in
 *
 */
public abstract class IPUIPlugin
{
	/** IP handed in by the host    */
	protected IP ip;
	/** Configuration state, read by the host    */
	public String mState;

	public abstract Component getUI();

	public abstract void onEnable();

	public abstract void onDisable();

	public abstract void setConfigurationState();

	public abstract List<String> getDependencyList();

	/** Refresh what the host shows of the IP: its configuration state    */
	public void updateDiagram()
	{
		setConfigurationState();
	}
}
