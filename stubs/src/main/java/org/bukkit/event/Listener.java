/* Stand-in for the Bukkit server API of a Minecraft server: only what the plug-in calls. */
package org.bukkit.event;

/** Holds @EventHandler methods, each taking the one event it handles. */
public interface Listener {
}
