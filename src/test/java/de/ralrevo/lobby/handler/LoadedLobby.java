package de.ralrevo.lobby.handler;

import de.ralrevo.lobby.main.Main;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collections;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

import standin.ConsoleRunner;

/** The plug-in loaded once, as the console runner loads it, and events fired through the server's plug-in manager. */
final class LoadedLobby {

	private static Main main;

	private LoadedLobby() {
	}

	static synchronized Main main() throws Exception {
		if (main == null) {
			main = (Main) ConsoleRunner.load();
		}
		return main;
	}

	static Player player(String name) {
		return new Player(name, new Location(Bukkit.getWorld("world"), 0, 64, 0, 0, 0), Collections.emptyList());
	}

	static <E extends Event> E fire(E event) {
		Bukkit.getPluginManager().callEvent(event);
		return event;
	}

	/** What the event makes the server print. */
	static String printed(Event event) {
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			fire(event);
		} finally {
			System.setOut(console);
		}
		return out.toString();
	}
}
