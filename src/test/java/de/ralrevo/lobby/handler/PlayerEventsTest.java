/*
 * Checks the plug-in's quit, block and move handlers by firing events at the shared LoadedLobby
 * plug-in and then reading back Main's sets, the events' own fields and, for moves, what the
 * server prints. Each test builds new Player objects, but the sets on Main outlive a test, so a
 * player added in one test stays in that set unless a quit takes him out.
 */
package de.ralrevo.lobby.handler;

import static de.ralrevo.lobby.handler.LoadedLobby.fire;
import static de.ralrevo.lobby.handler.LoadedLobby.player;
import static de.ralrevo.lobby.handler.LoadedLobby.printed;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.ralrevo.lobby.main.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PlayerEventsTest {

	private static Main main;

	@BeforeAll
	static void load() throws Exception {
		main = LoadedLobby.main();
	}

	@Test
	void quitLeavesEverySetWithoutQuitMessage() {
		Player player = player("quitter");
		main.getBuildMode().add(player);
		main.getFlamePartikel().add(player);
		main.getHeartPartikel().add(player);
		main.getHidePlayers().add(player);

		// The quit message starts out non-null, so the null asserted below shows that the handler
		// cleared it.
		PlayerQuitEvent quit = fire(new PlayerQuitEvent(player, "quitter left the game"));

		assertFalse(main.getBuildMode().contains(player));
		assertFalse(main.getFlamePartikel().contains(player));
		assertFalse(main.getHeartPartikel().contains(player));
		assertFalse(main.getHidePlayers().contains(player));
		assertNull(quit.getQuitMessage());
	}

	@Test
	void blocksStayOutsideBuildMode() {
		Player player = player("visitor");

		assertTrue(fire(new BlockBreakEvent(player)).isCancelled());
		// Placing is judged by canBuild, the flag BlockPlaceEvent keeps apart from its
		// cancellation.
		assertFalse(fire(new BlockPlaceEvent(player)).canBuild());
	}

	@Test
	void buildModeLeavesBlockActionsAlone() {
		Player player = player("builder");
		// Putting the player into the build-mode set is all that is needed to lift both block
		// rules for him.
		main.getBuildMode().add(player);

		assertFalse(fire(new BlockBreakEvent(player)).isCancelled());
		assertTrue(fire(new BlockPlaceEvent(player)).canBuild());
	}

	@Test
	void moveShowsTheParticlesOfThePlayersSet() {
		Player hearts = player("hearts");
		Player flames = player("flames");
		main.getHeartPartikel().add(hearts);
		main.getFlamePartikel().add(flames);

		// printed captures System.out while the event fires, and the server's playEffect prints
		// the effect name, so that name shows which particle set the handler went by.
		assertTrue(printed(new PlayerMoveEvent(hearts)).contains("effect HEART"));
		assertTrue(printed(new PlayerMoveEvent(flames)).contains("effect MOBSPAWNER_FLAMES"));
		// A player in neither particle set makes the move print nothing at all, so the capture is
		// empty.
		assertEquals("", printed(new PlayerMoveEvent(player("walker"))));
	}
}
