/* Stand-in for the Bukkit server API of a Minecraft server: only what the plug-in calls. */
package org.bukkit.plugin;

public interface Plugin {

	/** The name given in the plug-in's plugin.yml. */
	String getName();
}
