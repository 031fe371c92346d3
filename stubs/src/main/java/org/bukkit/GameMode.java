/* Stand-in for the Bukkit server API of a Minecraft server: only what the plug-in calls. */
package org.bukkit;

public enum GameMode {
	CREATIVE, SURVIVAL
}
