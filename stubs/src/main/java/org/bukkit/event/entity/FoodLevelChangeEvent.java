/* Stand-in for the Bukkit server API of a Minecraft server: only what the plug-in calls. */
package org.bukkit.event.entity;

import org.bukkit.event.Event;

/** A player's food level is about to change; cancelled, it stays. */
public class FoodLevelChangeEvent extends Event {
}
