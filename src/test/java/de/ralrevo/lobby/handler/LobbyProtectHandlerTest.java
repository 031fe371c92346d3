/*
 * Fires damage, food and drop events at the once-loaded plug-in through the server's plug-in
 * manager and checks which of them come back cancelled.
 */
package de.ralrevo.lobby.handler;

import static de.ralrevo.lobby.handler.LoadedLobby.fire;
import static de.ralrevo.lobby.handler.LoadedLobby.player;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.ralrevo.lobby.main.Main;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LobbyProtectHandlerTest {

	private static Main main;

	@BeforeAll
	static void load() throws Exception {
		// Uses the one Main that LoadedLobby loads, so anything added to its build-mode set here
		// stays there for later tests.
		main = LoadedLobby.main();
	}

	@Test
	void playersTakeNoDamageAndKeepTheirFood() {
		assertTrue(fire(new EntityDamageEvent(player("guest"))).isCancelled());
		assertTrue(fire(new FoodLevelChangeEvent()).isCancelled());
	}

	@Test
	void damageToOtherEntitiesStays() {
		// An anonymous Entity that is not a Player, so the damage handler must leave its event
		// uncancelled.
		assertFalse(fire(new EntityDamageEvent(new Entity() {
		})).isCancelled());
	}

	@Test
	void onlyBuildModeMayDropItems() {
		Player visitor = player("visitor");
		Player builder = player("builder");
		// Only the builder joins the set and the visitor stays out, so the two otherwise identical
		// drops must end differently.
		main.getBuildMode().add(builder);

		assertTrue(fire(new PlayerDropItemEvent(visitor)).isCancelled());
		assertFalse(fire(new PlayerDropItemEvent(builder)).isCancelled());
	}
}
