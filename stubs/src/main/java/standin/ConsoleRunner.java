/* Stand-in for a Minecraft server's console: loads the plug-in as the server does and turns typed lines into player events. */
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Reads lines from standard input until "stop" or the end of input, then disables the plug-in:
 * join NAME [PERMISSION ...], quit NAME, interact NAME SLOT, click NAME SLOT, cmd NAME COMMAND [ARG ...],
 * move NAME, break NAME, place NAME, damage NAME, hunger NAME, drop NAME SLOT.
 */
public final class ConsoleRunner {

	private final JavaPlugin plugin;

	private ConsoleRunner(JavaPlugin plugin) {
		this.plugin = plugin;
	}

	public static void main(String[] args) throws IOException, ReflectiveOperationException {
		JavaPlugin plugin = load();
		ConsoleRunner runner = new ConsoleRunner(plugin);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			String[] words = line.trim().split("\\s+");
			if (words[0].equals("stop")) {
				break;
			}
			try {
				runner.run(words);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		plugin.onDisable();
	}

	/**
	 * Reads plugin.yml from the classpath, creates the main class and enables it. As on a server, an error in
	 * onEnable is printed, and the plug-in stays loaded with the listeners it registered.
	 */
	public static JavaPlugin load() throws IOException, ReflectiveOperationException {
		YamlConfiguration description;
		try (Reader reader = new InputStreamReader(
				ConsoleRunner.class.getClassLoader().getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8)) {
			description = YamlConfiguration.loadConfiguration(reader);
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getString("main")).getDeclaredConstructor()
				.newInstance();
		try {
			plugin.onEnable();
		} catch (Throwable e) {
			System.err.println("Error occurred while enabling " + plugin.getName());
			e.printStackTrace();
		}
		return plugin;
	}

	private void run(String[] words) {
		if (words[0].isEmpty()) {
			return;
		}
		if (words.length < 2) {
			System.out.println("which player?");
			return;
		}
		String name = words[1];
		if (words[0].equals("join")) {
			join(name, Arrays.copyOfRange(words, 2, words.length));
			return;
		}
		Player player = online(name);
		if (player == null) {
			System.out.println(name + " is not online");
			return;
		}
		switch (words[0]) {
		case "quit":
			PlayerQuitEvent quit = new PlayerQuitEvent(player, name + " left the game");
			Bukkit.getPluginManager().callEvent(quit);
			Bukkit.getOnlinePlayers().remove(player);
			System.out.println("quit message: " + quit.getQuitMessage());
			break;
		case "interact":
			report(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR,
					player.getInventory().getItem(Integer.parseInt(words[2]))));
			break;
		case "click":
			Inventory open = player.getOpenInventory();
			report(new InventoryClickEvent(player, open != null ? open : player.getInventory(),
					Integer.parseInt(words[2])));
			break;
		case "cmd":
			command(player, words[2], Arrays.copyOfRange(words, 3, words.length));
			break;
		case "move":
			report(new PlayerMoveEvent(player));
			break;
		case "break":
			report(new BlockBreakEvent(player));
			break;
		case "place":
			BlockPlaceEvent place = new BlockPlaceEvent(player);
			Bukkit.getPluginManager().callEvent(place);
			System.out.println("BlockPlaceEvent: building " + (place.canBuild() ? "allowed" : "refused"));
			break;
		case "damage":
			report(new EntityDamageEvent(player));
			break;
		case "hunger":
			report(new FoodLevelChangeEvent());
			break;
		case "drop":
			int slot = Integer.parseInt(words[2]);
			if (!report(new PlayerDropItemEvent(player))) {
				player.getInventory().setItem(slot, null);
			}
			break;
		default:
			System.out.println("unknown line: " + String.join(" ", words));
		}
	}

	private void join(String name, String[] permissions) {
		if (online(name) != null) {
			System.out.println(name + " is online already");
			return;
		}
		Player player = new Player(name, new Location(Bukkit.getWorld("world"), 0, 64, 0, 0, 0),
				Arrays.asList(permissions));
		Bukkit.getOnlinePlayers().add(player);
		PlayerJoinEvent join = new PlayerJoinEvent(player, name + " joined the game");
		Bukkit.getPluginManager().callEvent(join);
		System.out.println("join message: " + join.getJoinMessage());
	}

	/** The online player of that name, or null. */
	private static Player online(String name) {
		for (Player player : Bukkit.getOnlinePlayers()) {
			if (player.getName().equals(name)) {
				return player;
			}
		}
		return null;
	}

	private void command(Player player, String label, String[] args) {
		PluginCommand command = plugin.getCommand(label);
		if (command == null || command.getExecutor() == null) {
			player.sendMessage("Unknown command. Type \"/help\" for help.");
			return;
		}
		System.out.println("/" + label + " returned " + command.getExecutor().onCommand(player, command, label, args));
	}

	/** Fires the event, prints whether it was cancelled and returns that. */
	private static boolean report(Event event) {
		Bukkit.getPluginManager().callEvent(event);
		System.out.println(event.getClass().getSimpleName() + (event.isCancelled() ? ": cancelled" : ": not cancelled"));
		return event.isCancelled();
	}
}
