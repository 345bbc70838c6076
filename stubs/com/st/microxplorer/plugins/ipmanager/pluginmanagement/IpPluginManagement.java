package com.st.microxplorer.plugins.ipmanager.pluginmanagement;

import com.st.microxplorer.mcu.IP;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the host program: the registry of UI plug-ins by IP instance name
 *
 */
public class IpPluginManagement
{
	/** Plug-in class of each instance name pattern    */
	private static final Map<String, Class<?>> s_clPlugins = new LinkedHashMap<>();

	/** @param clPluginClass : Plug-in class
	 * @param sIpMatch : Regular expression of the instance names it serves
	 */
	public static void registerViewForDebug(final Class<?> clPluginClass, final String sIpMatch)
	{
		s_clPlugins.put(sIpMatch, clPluginClass);
	}

	/** Create the plug-in of an IP and hand it the IP
	 * @param clIp : IP
	 * @return Plug-in, or null when none is registered for the IP
	 */
	public static IPUIPlugin createPlugin(final IP clIp)
	{
		for (final Map.Entry<String, Class<?>> clEntry : s_clPlugins.entrySet())
			if (clIp.getInstanceName().matches(clEntry.getKey()))
			{
				try
				{
					final IPUIPlugin clPlugin = (IPUIPlugin) clEntry.getValue().getDeclaredConstructor().newInstance();
					clPlugin.ip = clIp;
					return clPlugin;
				}
				catch (final ReflectiveOperationException clException)
				{
					throw new IllegalStateException(clException);
				}
			}
		return null;
	}
}
