/* Stand-in for the Bukkit server API of a Minecraft server: only what the plug-in calls. */
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** A player throws an item out of his inventory; cancelled, the item stays where it was. */
public class PlayerDropItemEvent extends PlayerEvent {

	public PlayerDropItemEvent(Player player) {
		super(player);
	}
}
