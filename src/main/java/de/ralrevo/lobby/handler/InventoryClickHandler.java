/*
 * Handles inventory clicks in the lobby. Clicks are cancelled for players who are not in build
 * mode, then the clicked item's display name is matched against a series of strings to teleport
 * the player, open chest menus, switch particle sets, apply or remove speed and jump effects, or
 * give and take boots. Every text value comes from decodedStrings and every number from
 * intConstants; both are filled once in the static initializer, and handleClick reads them only by
 * index, so the two arrays must stay aligned entry for entry.
 */
package de.ralrevo.lobby.handler;

import de.ralrevo.lobby.main.Main;
import de.ralrevo.lobby.utils.ItemUtils;
import de.ralrevo.lobby.utils.LocationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class InventoryClickHandler implements Listener {

	/**
	 * Turns the key string into a key by hashing it with MessageDigest and using the digest bytes
	 * as the secret key. It then Base64-decodes the input and runs the cipher in mode 0x2, which
	 * is Cipher.DECRYPT_MODE, reading the plaintext as UTF-8. Any exception is printed and null is
	 * returned, so that decodedStrings entry is null.
	 */
	private static String decryptAes(String encrypted, String alg)
	{
		try
		{
			SecretKeySpec skeySpec = new SecretKeySpec(
					MessageDigest.getInstance("").digest(alg.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(0x2, skeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Base64-decodes the value to a UTF-8 string, then XORs each character with the key character
	 * at the same position modulo the key length, so the key repeats. For example, with a
	 * three-character key, the fifth character (j = 4) uses keyChar[1]. No exception is caught
	 * here, so a bad input fails the static initializer.
	 */
	private static String decodeBase64Xor(String value, String key)
	{
		value = new String(Base64.getDecoder().decode(value.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder strbString = new StringBuilder();
		char[] keyChar = key.toCharArray();
		int j = 0x0;
		for (char c : value.toCharArray())
		{
			strbString.append((char) (c ^ keyChar[j % keyChar.length]));
			j++;
		}
		return String.valueOf(strbString);
	}

	/**
	 * Works like decryptAes but builds a DES key. The digest is cut or zero-padded to 8 bytes with
	 * Arrays.copyOf, because DES takes an 8-byte key. It runs in decrypt mode (0x2) on the
	 * Base64-decoded input. On any exception it prints the stack trace and returns null.
	 */
	private static String decryptDes(String encrypted, String alg)
	{
		try
		{
			SecretKeySpec key = new SecretKeySpec(
					Arrays.copyOf(
							MessageDigest.getInstance("").digest(
									alg.getBytes(StandardCharsets.UTF_8)),
							0x8),
					"DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(0x2, key);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Numeric table read by index in handleClick. Index 0 holds 1 (cancel flag and effect
	 * amplifier) and index 1 holds 0x26, used as the alternate color-code character. Other entries
	 * index decodedStrings or give slot numbers, sizes and durations.
	 */
	private static int[] intConstants;
	/**
	 * Decoded text table. Entries are configuration keys, location names, item names, title
	 * suffixes and chat messages, chosen through intConstants.
	 */
	private static String[] decodedStrings;

	@SuppressWarnings("deprecation")
	@EventHandler
	public void handleClick(InventoryClickEvent event)
	{
		// The cast assumes the clicker is a Player; any other HumanEntity would throw
		// ClassCastException here.
		Player player = (Player) event.getWhoClicked();

		LocationUtils locationUtils = new LocationUtils();
		ItemUtils itemUtils = new ItemUtils();

		// Only items that have meta are handled. An empty slot or a plain item passes through with
		// the event left as it is.
		if (event.getCurrentItem() != null && event.getCurrentItem().hasItemMeta())
		{
			if (!Main.getInstance().getBuildMode().contains(player))
			{
				// intConstants[0] is 1, so this is setCancelled(true). The click is cancelled even
				// for items without a display name, because the name check comes after it.
				event.setCancelled(intConstants[0]!=0x0);
			}
			// Every check below is a separate if rather than else-if. They are all run in order,
			// so more than one action can fire if two names are equal.
			if (!event.getCurrentItem().getItemMeta().hasDisplayName())
				return;

			// teleport items
			if (event.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(
					ChatColor.translateAlternateColorCodes((char) intConstants[1],
							Main.getInstance().getConfig().getString(decodedStrings[intConstants[2]]))))
			{
				// Teleport items come in pairs. The name is the config value at decodedStrings[0]
				// and the target is decodedStrings[1], then keys 2/3, 4/5, 6/7, 8/9, 10/11 and
				// 12/13 for the following blocks.
				locationUtils.teleport(decodedStrings[intConstants[0]], player);
			}
			if (event.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(
					ChatColor.translateAlternateColorCodes((char) intConstants[1],
							Main.getInstance().getConfig().getString(decodedStrings[intConstants[3]]))))
			{
				locationUtils.teleport(decodedStrings[intConstants[4]], player);
			}
			if (event.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(
					ChatColor.translateAlternateColorCodes((char) intConstants[1],
							Main.getInstance().getConfig().getString(decodedStrings[intConstants[5]]))))
			{
				locationUtils.teleport(decodedStrings[intConstants[6]], player);
			}
			if (event.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(
					ChatColor.translateAlternateColorCodes((char) intConstants[1],
							Main.getInstance().getConfig().getString(decodedStrings[intConstants[7]]))))
			{
				locationUtils.teleport(decodedStrings[intConstants[8]], player);
			}
			if (event.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(
					ChatColor.translateAlternateColorCodes((char) intConstants[1],
							Main.getInstance().getConfig().getString(decodedStrings[intConstants[9]]))))
			{
				locationUtils.teleport(decodedStrings[intConstants[10]], player);
			}
			if (event.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(
					ChatColor.translateAlternateColorCodes((char) intConstants[1],
							Main.getInstance().getConfig().getString(decodedStrings[intConstants[11]]))))
			{
				locationUtils.teleport(decodedStrings[intConstants[12]], player);
			}
			if (event.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(
					ChatColor.translateAlternateColorCodes((char) intConstants[1],
							Main.getInstance().getConfig().getString(decodedStrings[intConstants[13]]))))
			{
				locationUtils.teleport(decodedStrings[intConstants[14]], player);
			}
			if (event.getCurrentItem().getItemMeta().getDisplayName()
					.equalsIgnoreCase(decodedStrings[intConstants[15]]))
			{
				// Builds a 27-slot chest menu. Its title is a color-translated config value plus a
				// suffix. Items are placed at slots 11, 13, 15, 18 and 26 (intConstants 12, 14,
				// 16, 19 and 23).
				Inventory partikelInventory = Bukkit.createInventory(null, InventoryType.CHEST,
						ChatColor.translateAlternateColorCodes((char) intConstants[1],
								Main.getInstance().getConfig().getString(decodedStrings[intConstants[16]]))
								+ decodedStrings[intConstants[17]]);

				itemUtils.setItemInInventory(partikelInventory, Material.RED_ROSE, decodedStrings[intConstants[18]],
						intConstants[12]);
				itemUtils.setItemInInventory(partikelInventory, Material.BLAZE_ROD, decodedStrings[intConstants[19]],
						intConstants[14]);

				itemUtils.setItemInInventory(partikelInventory, Material.BARRIER, decodedStrings[intConstants[20]],
						intConstants[16]);
				itemUtils.setItemInInventory(partikelInventory, Material.SIGN, decodedStrings[intConstants[21]],
						intConstants[19]);

				itemUtils.setItemInInventory(partikelInventory, Material.REDSTONE_BLOCK,
						decodedStrings[intConstants[22]], intConstants[23]);

				player.openInventory(partikelInventory);
				// 20F is the volume and 20F is the pitch. The same pair is used for the other
				// menu-opening sounds.
				player.playSound(player.getLocation(), Sound.CHICKEN_EGG_POP, 20F, 20F);
			}

			if (event.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(decodedStrings[intConstants[24]]))
			{
				player.closeInventory();
				// Adding to one particle set and removing from the other keeps the two selections
				// exclusive for this click. The flame branch below does the reverse.
				Main.getInstance().getHeartPartikel().add(player);
				Main.getInstance().getFlamePartikel().remove(player);
			}

			if (event.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(decodedStrings[intConstants[25]]))
			{
				player.closeInventory();
				Main.getInstance().getFlamePartikel().add(player);
				Main.getInstance().getHeartPartikel().remove(player);
			}

			if (event.getCurrentItem().getItemMeta().getDisplayName()
					.equalsIgnoreCase(decodedStrings[intConstants[26]]))
			{
				// Potion perk menu. The title suffix is decodedStrings[intConstants[23]], which is
				// index 26. Items go in slots 11, 15, 18 and 26.
				Inventory potionperksInventory = Bukkit.createInventory(null, InventoryType.CHEST,
						ChatColor.translateAlternateColorCodes((char) intConstants[1],
								Main.getInstance().getConfig().getString(decodedStrings[intConstants[27]]))
								+ decodedStrings[intConstants[23]]);

				itemUtils.setItemInInventory(potionperksInventory, Material.RABBIT_FOOT,
						decodedStrings[intConstants[28]], intConstants[12]);

				itemUtils.setItemInInventory(potionperksInventory, Material.DIAMOND_BOOTS,
						decodedStrings[intConstants[29]], intConstants[16]);

				itemUtils.setItemInInventory(potionperksInventory, Material.SIGN, decodedStrings[intConstants[30]],
						intConstants[19]);

				itemUtils.setItemInInventory(potionperksInventory, Material.REDSTONE_BLOCK,
						decodedStrings[intConstants[31]], intConstants[23]);

				player.openInventory(potionperksInventory);
				player.playSound(player.getLocation(), Sound.CHICKEN_EGG_POP, 20F, 20F);
			}

			if (event.getCurrentItem().getItemMeta().getDisplayName()
					.equalsIgnoreCase(decodedStrings[intConstants[32]]))
			{
				player.closeInventory();
				// intConstants[33] is 0x7fffffff, the largest int, used as the duration in ticks.
				// intConstants[0] is 1, which is amplifier 1, or level II. Removing SPEED
				// afterwards means the two perks do not stack; the speed branch removes JUMP
				// instead.
				player.addPotionEffect(
						new PotionEffect(PotionEffectType.JUMP, intConstants[33], intConstants[0]));
				player.removePotionEffect(PotionEffectType.SPEED);
			}

			if (event.getCurrentItem().getItemMeta().getDisplayName()
					.equalsIgnoreCase(decodedStrings[intConstants[34]]))
			{
				player.closeInventory();
				player.addPotionEffect(
						new PotionEffect(PotionEffectType.SPEED, intConstants[33], intConstants[0]));
				player.removePotionEffect(PotionEffectType.JUMP);
			}

			if (event.getCurrentItem().getItemMeta().getDisplayName()
					.equalsIgnoreCase(decodedStrings[intConstants[35]]))
			{
				// Perk menu with slots 11, 15 and 18. The sign's name is read from
				// decodedStrings[intConstants[1]], which is index 38.
				Inventory perksInventory = Bukkit.createInventory(null, InventoryType.CHEST,
						ChatColor.translateAlternateColorCodes((char) intConstants[1],
								Main.getInstance().getConfig().getString(decodedStrings[intConstants[36]]))
								+ decodedStrings[intConstants[37]]);

				itemUtils.setItemInInventory(perksInventory, Material.DIAMOND_BLOCK, decodedStrings[intConstants[38]],
						intConstants[12]);

				itemUtils.setItemInInventory(perksInventory, Material.REDSTONE_BLOCK, decodedStrings[intConstants[39]],
						intConstants[16]);

				itemUtils.setItemInInventory(perksInventory, Material.SIGN, decodedStrings[intConstants[1]],
						intConstants[19]);

				player.openInventory(perksInventory);
				player.playSound(player.getLocation(), Sound.CHICKEN_EGG_POP, 20F, 20F);
			}

			if (event.getCurrentItem().getItemMeta().getDisplayName()
					.equalsIgnoreCase(decodedStrings[intConstants[40]]))
			{
				// A fresh, unnamed pair of leather boots replaces whatever boots the player is
				// wearing.
				ItemStack item = new ItemStack(Material.LEATHER_BOOTS);
				player.closeInventory();

				player.getEquipment().setBoots(item);
				player.sendMessage(Main.getInstance().getPrefix() + decodedStrings[intConstants[41]]);
				player.playSound(player.getLocation(), Sound.LEVEL_UP, 20F, 20F);
			}

			if (event.getCurrentItem().getItemMeta().getDisplayName()
					.equalsIgnoreCase(decodedStrings[intConstants[42]]))
			{
				player.closeInventory();

				// Passing null to setBoots empties the boots slot.
				player.getEquipment().setBoots(null);
				player.sendMessage(Main.getInstance().getPrefix() + decodedStrings[intConstants[43]]);
				player.playSound(player.getLocation(), Sound.BAT_HURT, 20F, 2F);
			}

			if (event.getCurrentItem().getItemMeta().getDisplayName()
					.equalsIgnoreCase(decodedStrings[intConstants[44]]))
			{
				// This menu uses a plain size, intConstants[10] = 9 slots, instead of a chest
				// type. Its items sit in slots 2, 4 and 6 (intConstants 3, 5 and 7).
				Inventory collectablesInventory = Bukkit.createInventory(null, intConstants[10],
						ChatColor.translateAlternateColorCodes((char) intConstants[1],
								Main.getInstance().getConfig().getString(decodedStrings[intConstants[45]])));

				itemUtils.setItemInInventory(collectablesInventory, Material.BLAZE_POWDER,
						decodedStrings[intConstants[46]], intConstants[3]);

				itemUtils.setItemInInventory(collectablesInventory, Material.GLASS_BOTTLE,
						decodedStrings[intConstants[47]], intConstants[5]);

				itemUtils.setItemInInventory(collectablesInventory, Material.LEATHER_BOOTS,
						decodedStrings[intConstants[48]], intConstants[7]);

				player.playSound(player.getLocation(), Sound.CHICKEN_EGG_POP, 20F, 20F);
				player.openInventory(collectablesInventory);
			}

			if (event.getCurrentItem().getItemMeta().getDisplayName()
					.equalsIgnoreCase(decodedStrings[intConstants[49]]))
			{
				player.closeInventory();
				// The reset item works on the menu it was clicked in. If the clicked inventory's
				// title equals the configured title plus suffix, one particle set is cleared,
				// heart first. Otherwise one potion effect is removed, speed first. The
				// confirmation message is sent in every case.
				if (event.getClickedInventory().getTitle().equalsIgnoreCase(ChatColor.translateAlternateColorCodes(
						(char) intConstants[1], Main.getInstance().getConfig().getString(decodedStrings[intConstants[50]]))
						+ decodedStrings[intConstants[51]]))
				{
					if (Main.getInstance().getHeartPartikel().contains(player))
					{
						Main.getInstance().getHeartPartikel().remove(player);
					} else if (Main.getInstance().getFlamePartikel().contains(player))
					{
						Main.getInstance().getFlamePartikel().remove(player);
					}
				} else if (player.hasPotionEffect(PotionEffectType.SPEED))
					player.removePotionEffect(PotionEffectType.SPEED);
				else if (player.hasPotionEffect(PotionEffectType.JUMP))
					player.removePotionEffect(PotionEffectType.JUMP);
				player.sendMessage(Main.getInstance().getPrefix() + decodedStrings[intConstants[52]]);
			}
		}
	}
	
	
	/**
	 * Indices 2 onward mostly count upward, but there are breaks: index 23 is 0x1a, index 33 is
	 * 0x7fffffff, and 0x26 sits at index 1. Any reordering shifts every lookup in handleClick.
	 */
	private static void initIntConstants() {
		intConstants = new int[] { 0x1, 0x26, 0x0, 0x2, 0x3, 0x4, 0x5, 0x6, 0x7, 0x8, 0x9, 0xa, 0xb, 0xc, 0xd,
				0xe, 0xf, 0x10, 0x11, 0x12, 0x13, 0x14, 0x15, 0x1a, 0x16, 0x17, 0x18, 0x19, 0x1b, 0x1c, 0x1d, 0x1e,
				0x1f, 0x7fffffff, 0x20, 0x21, 0x22, 0x23, 0x24, 0x25, 0x27, 0x28, 0x29, 0x2a, 0x2b, 0x2c, 0x2d, 0x2e,
				0x2f, 0x30, 0x31, 0x32, 0x33, 0x34 };
	}

	static { initIntConstants(); initDecodedStrings(); }
	

	/**
	 * Entries are decoded in array order during class initialization. A decode that returns null
	 * leaves that entry null, and handleClick will then pass null into the comparison or config
	 * lookup that uses it.
	 */
	private static void initDecodedStrings() {
		decodedStrings = new String[] { decodeBase64Xor("", ""),
				decodeBase64Xor("", ""),
				decodeBase64Xor("", ""),
				decryptDes("", ""),
				decryptDes("", ""),
				decryptDes("", ""),
				decodeBase64Xor("", ""),
				decryptDes("", ""),
				decodeBase64Xor("", ""),
				decodeBase64Xor("", ""),
				decryptDes("", ""),
				decodeBase64Xor("", ""),
				decryptAes("", ""),
				decryptAes("", ""),
				decryptAes("", ""),
				decryptAes("", ""),
				decryptAes("", ""),
				decodeBase64Xor("", ""),
				decryptAes("", ""),
				decodeBase64Xor("", ""),
				decryptAes("", ""),
				decryptDes("", ""),
				decryptDes("", ""),
				decryptAes("", ""),
				decryptAes("", ""),
				decryptAes("", ""),
				decryptDes("", ""),
				decryptAes("", ""),
				decryptAes("", ""),
				decodeBase64Xor("", ""),
				decryptAes("", ""),
				decodeBase64Xor("", ""),
				decryptDes("", ""),
				decryptDes("", ""),
				decodeBase64Xor("", ""),
				decryptDes("", ""),
				decryptAes("", ""),
				decryptAes("", ""),
				decryptAes("", ""),
				decodeBase64Xor("", ""),
				decryptAes("", ""),
				decodeBase64Xor("", ""),
				decodeBase64Xor("", ""),
				decryptDes("", ""),
				decodeBase64Xor("", ""),
				decryptDes("", ""),
				decryptDes("", ""),
				decryptAes("", ""),
				decryptAes("", ""),
				decryptAes("", ""),
				decryptDes("", ""),
				decryptAes("", "") };

	}

	
}
