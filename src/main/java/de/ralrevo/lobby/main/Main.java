/*
 * Acts as the plugin's main class. It owns per-player lists, a YAML locations store and a chat
 * prefix, and hands them to listeners, commands and LocationUtils through the static instance. At
 * class load a number table is built first, then a string table whose slots it indexes, and later
 * text lookups read strings[intValues[k]]. onEnable publishes the instance, prints three console
 * lines, registers listeners and commands, and loads the config, while onDisable prints three more
 * lines.
 */
package de.ralrevo.lobby.main;

import de.ralrevo.lobby.commands.CMD_build;
import de.ralrevo.lobby.commands.CMD_set;
import de.ralrevo.lobby.handler.BlockActionHandler;
import de.ralrevo.lobby.handler.InventoryClickHandler;
import de.ralrevo.lobby.handler.LobbyProtectHandler;
import de.ralrevo.lobby.handler.PlayerConnectionHandler;
import de.ralrevo.lobby.handler.PlayerInteractHandler;
import de.ralrevo.lobby.handler.PlayerMoveHandler;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	/**
	 * Computed once per instance from a config value plus a table string, with color codes
	 * translated using the character intValues[0]. Reloading the config later does not refresh it.
	 * It can read the tables because static initialization finishes before any instance exists.
	 */
	private String prefix = ChatColor.translateAlternateColorCodes((char) intValues[0], getConfig().getString(strings[intValues[1]]) + strings[intValues[2]]);

	private static String[] strings;
	
	/**
	 * The getters return these live lists, so handlers add and remove players here directly.
	 * ArrayList accepts the same player twice.
	 */
	private ArrayList<Player> buildMode;
	
	/**
	 * Field initializers run before the constructor body, so the file is set when the constructor
	 * loads it. LocationUtils saves back to the same file through getFile.
	 */
	private File file = new File(strings[intValues[3]]);
	
	private static int[] intValues;

	private YamlConfiguration locations;

	private ArrayList<Player> hidePlayers;

	private ArrayList<Player> flamePartikel;

	private ArrayList<Player> heartPartikel;

	/**
	 * Stays null until onEnable assigns it, so anything that calls getInstance must run after the
	 * plugin is enabled.
	 */
	public static Main instance;

	// The number table must be filled first; the string table indexes into it.
	static {
		initIntValues();
		initStrings();
	}
	
	public ArrayList<Player> getBuildMode() {
		return buildMode;
	}

	public Main() {
		this.buildMode = new ArrayList<>();
		this.heartPartikel = new ArrayList<>();
		this.flamePartikel = new ArrayList<>();
		this.hidePlayers = new ArrayList<>();
		this.locations = YamlConfiguration.loadConfiguration(file);
	}

	private static void initIntValues() {
		// Entries play several roles. Most are slot indexes into strings, but [0] is the
		// color-code character, [3] is also the cipher mode, [9] is also the DES key length and
		// [12] is the string table size.
		intValues = new int[13];
		intValues[0] = 0x18 ^ 0x3e ^ (0x51 ^ 0x70) & ~(0x21 ^ 0);
		intValues[1] = (6 ^ 9) & ~(0xba ^ 0xb5);
		intValues[2] = " ".length();
		intValues[3] = "  ".length();
		intValues[4] = "   ".length();
		intValues[5] = 0x84 ^ 0x80;
		intValues[6] = 100 + 113 - 164 + 97 ^ 49 + 129 - 96 + 69;
		intValues[7] = 0xc3 ^ 0xc5;
		intValues[8] = 0xb6 ^ 0xb1;
		intValues[9] = 0x7e ^ 0x2c ^ (0xdb ^ 0x81);
		intValues[10] = 0x7c ^ 0x4c ^ (0xa6 ^ 0x9f);
		intValues[11] = 0xfa ^ 0xc5 ^ (0xf0 ^ 0xc5);
		intValues[12] = 0x86 ^ 0xa6 ^ (8 ^ 0x23);
	}
	
	/**
	 * Base64-decodes the text and reads the bytes as UTF-8, then XORs each char with the key char
	 * at j modulo the key length, with j starting at intValues[1]. For a three-char key with j
	 * starting at 0, the key positions run 0,1,2,0,1.
	 */
	private static String decryptXor(String cipherText, String key) {
		cipherText = new String(
				Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder sb = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int j = intValues[1];
		for (char c : cipherText.toCharArray()) {
			sb.append((char) (c ^ keyChars[j % keyChars.length]));
			j++;
		}
		return String.valueOf(sb);
	}
	
	private static String decryptAes(String cipherText, String key) {
		try {
			SecretKeySpec secretKey = new SecretKeySpec(
					MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
					"");
			Cipher cipher = Cipher.getInstance("");
			// The mode is intValues[3], which is 2, Cipher.DECRYPT_MODE. Any failure is printed
			// and returns null, so the matching table slot ends up null.
			cipher.init(intValues[3], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public ArrayList<Player> getHidePlayers() {
		return hidePlayers;
	}
	
	/**
	 * Each command name must be declared in the plugin description, because getCommand returns
	 * null for an unknown name.
	 */
	public void register() {
		PluginManager pm = Bukkit.getPluginManager();
		pm.registerEvents(new PlayerConnectionHandler(), this);
		pm.registerEvents(new PlayerInteractHandler(), this);
		pm.registerEvents(new InventoryClickHandler(), this);
		pm.registerEvents(new BlockActionHandler(), this);
		pm.registerEvents(new LobbyProtectHandler(), this);
		pm.registerEvents(new PlayerMoveHandler(), this);
		getCommand(strings[intValues[10]]).setExecutor(new CMD_set());
		getCommand(strings[intValues[11]]).setExecutor(new CMD_build());

	}

	/**
	 * Slot indexes and the table size all come from intValues, so initIntValues must run first.
	 * Each slot is filled by one of the three decode routines.
	 */
	private static void initStrings() {
		strings = new String[intValues[12]];
		strings[intValues[1]] = decryptDes("", "");
		strings[intValues[2]] = decryptXor("", "");
		strings[intValues[3]] = decryptXor("", "");
		strings[intValues[4]] = decryptDes("", "");
		strings[intValues[5]] = decryptXor("", "");
		strings[intValues[6]] = decryptXor("", "");
		strings[intValues[7]] = decryptAes("", "");
		strings[intValues[8]] = decryptXor("", "");
		strings[intValues[9]] = decryptXor("", "");
		strings[intValues[10]] = decryptDes("", "");
		strings[intValues[11]] = decryptAes("", "");
	}

	private static String decryptDes(String cipherText, String key) {
		try {
			SecretKeySpec secretKey = new SecretKeySpec(
					Arrays.copyOf(
							MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
							intValues[9]),
					"DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intValues[3], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public ArrayList<Player> getHeartPartikel() {
		return heartPartikel;
	}

	/**
	 * saveDefaultConfig writes the bundled config only when none exists on disk, and reloadConfig
	 * then rereads the file so later getConfig calls see it.
	 */
	public void loadConfig() {
		saveDefaultConfig();
		reloadConfig();
	}

	public String getPrefix() {
		return prefix;
	}

	public void onDisable() {
		Bukkit.getConsoleSender().sendMessage(strings[intValues[7]]);
		Bukkit.getConsoleSender().sendMessage(strings[intValues[8]]);
		Bukkit.getConsoleSender().sendMessage(strings[intValues[9]]);
	}

	public File getFile() {
		return file;
	}

	public static Main getInstance() {
		return instance;
	}

	public ArrayList<Player> getFlamePartikel() {
		return flamePartikel;
	}

	public void onEnable() {
		// Assigned first so that listeners, commands and LocationUtils can reach this instance
		// through getInstance.
		instance = this;
		Bukkit.getConsoleSender().sendMessage(strings[intValues[4]]);
		Bukkit.getConsoleSender().sendMessage(strings[intValues[5]]);
		Bukkit.getConsoleSender().sendMessage(strings[intValues[6]]);
		register();
		loadConfig();
	}

	public YamlConfiguration getLocations() {
		return locations;
	}
}
