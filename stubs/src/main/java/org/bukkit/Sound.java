/* Stand-in for the Bukkit server API of a Minecraft server: only what the plug-in calls. */
package org.bukkit;

public enum Sound {
	BAT_HURT, CHEST_OPEN, CHICKEN_EGG_POP, ENDERMAN_TELEPORT, LEVEL_UP
}
