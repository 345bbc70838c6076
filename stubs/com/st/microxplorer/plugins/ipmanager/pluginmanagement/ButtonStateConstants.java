package com.st.microxplorer.plugins.ipmanager.pluginmanagement;

/** Stand-in for the host program: names of a plug-in's configuration states
 *
 */
public interface ButtonStateConstants
{
	/** Every parameter is valid */
	String State_OkCte = "OK";
	/** A parameter is invalid */
	String State_ErrorCte = "Error";
}
