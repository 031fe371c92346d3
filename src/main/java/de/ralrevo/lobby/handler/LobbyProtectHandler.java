/*
 * Three independent handlers registered as one listener, each cancelling its event under its own
 * rule: damage only when the entity is a Player, and item drops only when Main's build-mode set
 * does not contain the dropping player.
 */
package de.ralrevo.lobby.handler;

import de.ralrevo.lobby.main.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerDropItemEvent;

/**
 * Keeps players in the lobby from taking damage, getting hungry and, outside the build-mode set,
 * dropping items.
 */
public class LobbyProtectHandler implements Listener {

	@EventHandler
	public void handleDamage(EntityDamageEvent event) {
		// Damage to any entity that is not a Player goes through unchanged.
		if (event.getEntity() instanceof Player) {
			event.setCancelled(true);
		}
	}

	@EventHandler
	public void handleFoodLevelChange(FoodLevelChangeEvent event) {
		// There is no check on whose food level it is, so every such event is cancelled.
		event.setCancelled(true);
	}

	@EventHandler
	public void handleDrop(PlayerDropItemEvent event) {
		// The set is looked up through Main.getInstance() on each drop, so a player added to it
		// later may drop from then on.
		if (!Main.getInstance().getBuildMode().contains(event.getPlayer())) {
			event.setCancelled(true);
		}
	}
}
