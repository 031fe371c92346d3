/* Stand-in for the Bukkit server API of a Minecraft server: only what the plug-in calls. */
package org.bukkit.event.block;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

/** A player places a block; the block stays only while building is allowed. */
public class BlockPlaceEvent extends PlayerEvent {

	private boolean build = true;

	public BlockPlaceEvent(Player player) {
		super(player);
	}

	public boolean canBuild() {
		return build;
	}

	public void setBuild(boolean build) {
		this.build = build;
	}
}
