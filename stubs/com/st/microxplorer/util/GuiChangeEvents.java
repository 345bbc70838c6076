package com.st.microxplorer.util;

/** Stand-in for the host program: names of the events that the host fires to its listeners
 *
 */
public interface GuiChangeEvents
{
	/** An IP's mode changed: source the Mcu, old value the instance name, new value the mode */
	String EventMcuChangeMode = "EventMcuChangeMode";
	/** A clock frequency changed: source the MxSystem */
	String EventGuiUpdateRccFrequencies = "EventGuiUpdateRccFrequencies";
}
