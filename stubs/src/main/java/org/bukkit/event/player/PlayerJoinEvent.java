/* Stand-in for the Bukkit server API of a Minecraft server: only what the plug-in calls. */
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerJoinEvent extends PlayerEvent {

	private String joinMessage;

	public PlayerJoinEvent(Player player, String joinMessage) {
		super(player);
		this.joinMessage = joinMessage;
	}

	/** What every player is shown of the join; null shows nothing. */
	public String getJoinMessage() {
		return joinMessage;
	}

	public void setJoinMessage(String joinMessage) {
		this.joinMessage = joinMessage;
	}
}
