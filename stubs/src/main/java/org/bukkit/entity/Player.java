/* Stand-in for the Bukkit server API of a Minecraft server: only what the plug-in calls. */
package org.bukkit.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.Inventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/** An online player; what he receives is printed as one line each. */
public class Player extends Entity implements CommandSender {

	private final String name;
	private final Set<String> permissions;
	private final Inventory inventory = new Inventory(36, "inventory");
	private final EntityEquipment equipment = new EntityEquipment(this);
	private final Set<Player> hiddenPlayers = new HashSet<>();
	private final Map<PotionEffectType, PotionEffect> effects = new EnumMap<>(PotionEffectType.class);
	private Location location;
	private GameMode gameMode = GameMode.SURVIVAL;
	private Inventory openInventory;

	public Player(String name, Location location, Collection<String> permissions) {
		this.name = name;
		this.location = location;
		this.permissions = new HashSet<>(permissions);
	}

	public String getName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		if (message != null && !message.isEmpty()) {
			System.out.println(name + ": message " + message);
		}
	}

	public boolean hasPermission(String permission) {
		// Only the names given to the constructor count here, whereas Bukkit also grants
		// permissions by default and to operators.
		return permissions.contains(permission);
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
		System.out.println(name + ": game mode " + gameMode);
	}

	public World getWorld() {
		return location.getWorld();
	}

	public Location getLocation() {
		return location;
	}

	public boolean teleport(Location location) {
		this.location = location;
		System.out.println(name + ": teleported to " + location);
		// This always returns true, whereas Bukkit's teleport can return false when the teleport
		// is cancelled or fails.
		return true;
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		System.out.println(name + ": sound " + sound + " volume " + volume + " pitch " + pitch);
	}

	public Inventory getInventory() {
		return inventory;
	}

	public EntityEquipment getEquipment() {
		return equipment;
	}

	public void hidePlayer(Player player) {
		hiddenPlayers.add(player);
		System.out.println(name + ": hides " + player.getName());
	}

	public void showPlayer(Player player) {
		hiddenPlayers.remove(player);
		System.out.println(name + ": shows " + player.getName());
	}

	public boolean addPotionEffect(PotionEffect effect) {
		effects.put(effect.getType(), effect);
		System.out.println(name + ": potion effect " + effect);
		return true;
	}

	public void removePotionEffect(PotionEffectType type) {
		if (effects.remove(type) != null) {
			System.out.println(name + ": potion effect " + type + " removed");
		}
	}

	public boolean hasPotionEffect(PotionEffectType type) {
		return effects.containsKey(type);
	}

	public void openInventory(Inventory inventory) {
		openInventory = inventory;
		System.out.println(name + ": opens " + inventory);
	}

	/** The inventory the player has open, or null when he has none open. */
	public Inventory getOpenInventory() {
		// This gives the Inventory itself or null, unlike Bukkit, whose getOpenInventory returns
		// an InventoryView.
		return openInventory;
	}

	public void closeInventory() {
		openInventory = null;
		System.out.println(name + ": closes the inventory");
	}
}
