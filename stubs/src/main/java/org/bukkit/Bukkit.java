/* Stand-in for the Bukkit server API of a Minecraft server: only what the plug-in calls. */
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {

	private static final PluginManager pluginManager = new PluginManager();
	private static final ConsoleCommandSender console = new ConsoleCommandSender();
	private static final List<Player> onlinePlayers = new ArrayList<>();
	private static final World mainWorld = new World("world");

	private Bukkit() {
	}

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	public static ConsoleCommandSender getConsoleSender() {
		return console;
	}

	/** The live list: the server adds a player on join and removes him on quit. */
	public static List<Player> getOnlinePlayers() {
		return onlinePlayers;
	}

	/** The server has one world, named "world"; any other name gives null. */
	public static World getWorld(String name) {
		return mainWorld.getName().equals(name) ? mainWorld : null;
	}

	public static Inventory createInventory(InventoryHolder owner, int size, String title) {
		return new Inventory(size, title);
	}

	public static Inventory createInventory(InventoryHolder owner, InventoryType type, String title) {
		return new Inventory(type.getDefaultSize(), title);
	}
}
