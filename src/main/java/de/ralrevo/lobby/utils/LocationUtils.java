/*
 * Stores and restores named positions in Main's locations YAML, reached through Main.getInstance,
 * so it works only after the plugin is enabled. set writes six keys per name, each the name plus a
 * table suffix for world, x, y, z, yaw and pitch, and then saves the file. teleport reads six such
 * keys back, moves the player and plays a sound. Both then send a config message with a
 * placeholder replaced by the name, color-translated and prefixed with Main's prefix.
 */
package de.ralrevo.lobby.utils;

import de.ralrevo.lobby.main.Main;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class LocationUtils {

	/**
	 * teleport reads suffixes from slots locationInts[0] to [5], and set writes with slots
	 * locationInts[9] to [14]. A saved point is found only if each pair of slots holds the same
	 * suffix.
	 */
	private static String[] locationStrings;
	private static int[] locationInts;
	
	public void teleport(String name, Player p) {
		
		
		// Bukkit.getWorld returns null when no loaded world has the stored name, and getDouble
		// gives 0.0 for absent keys.
		World world = Bukkit.getWorld(Main.getInstance().getLocations().getString(name+locationStrings[locationInts[0]]));
		double x = Main.getInstance().getLocations().getDouble(name+locationStrings[locationInts[1]]);
		double y = Main.getInstance().getLocations().getDouble(name+locationStrings[locationInts[2]]);
		double z = Main.getInstance().getLocations().getDouble(name+locationStrings[locationInts[3]]);
		// Yaw and pitch are stored from floats but read back through getDouble, so they are
		// narrowed to float again.
		float yaw = (float) Main.getInstance().getLocations().getDouble(name+locationStrings[locationInts[4]]);
		float pitch = (float) Main.getInstance().getLocations().getDouble(name+locationStrings[locationInts[5]]);
		
		Location loc = new Location(world, x, y, z, yaw, pitch);
		
		p.teleport(loc);
		// The location is read after the teleport, so the sound plays at the destination.
		p.playSound(p.getLocation(), Sound.ENDERMAN_TELEPORT, 20, 20);
		// The message key must exist in the plugin config, because getString returns null for an
		// absent key and replace would then throw.
		String message = Main.getInstance().getConfig().getString(locationStrings[locationInts[6]]);
		message = message.replace(locationStrings[locationInts[7]], name);
		// locationInts[8] is the color-code character, and set uses the same value.
		p.sendMessage(Main.getInstance().getPrefix()+ChatColor.translateAlternateColorCodes((char) locationInts[8], message));
		
		
		
	}
	
	public void set(String name, Player p) {
		
		// Saving the same name again overwrites its six keys.
		Main.getInstance().getLocations().set(name+locationStrings[locationInts[9]], p.getWorld().getName());
		Main.getInstance().getLocations().set(name+locationStrings[locationInts[10]], p.getLocation().getX());
		Main.getInstance().getLocations().set(name+locationStrings[locationInts[11]], p.getLocation().getY());
		Main.getInstance().getLocations().set(name+locationStrings[locationInts[12]], p.getLocation().getZ());
		Main.getInstance().getLocations().set(name+locationStrings[locationInts[13]], p.getLocation().getYaw());
		Main.getInstance().getLocations().set(name+locationStrings[locationInts[14]], p.getLocation().getPitch());
		// save writes the whole locations store to Main's file, and the confirmation is sent only
		// if that succeeds. On IOException the trace is printed, the player gets no message, and
		// the new values remain only in memory.
		try {
			Main.getInstance().getLocations().save(Main.getInstance().getFile());
			String mes = Main.getInstance().getConfig().getString(locationStrings[locationInts[15]]);
			mes = mes.replace(locationStrings[locationInts[16]], name);
			p.sendMessage(Main.getInstance().getPrefix()+ChatColor.translateAlternateColorCodes((char) locationInts[8], mes));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

    private static String decryptAes(String cipherText, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(
                    MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
                    "");
            Cipher cipher = Cipher.getInstance("");
            // The mode is locationInts[2], which is 2, Cipher.DECRYPT_MODE. Any failure is printed
            // and leaves null in that slot.
            cipher.init(locationInts[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Base64-decodes and reads UTF-8 chars, then XORs each char with the key char at j modulo the
     * key length, with j starting at locationInts[0]. For a two-char key with j starting at 0, the
     * key positions go 0,1,0,1.
     */
    private static String decryptXor(String cipherText, String key) {
        cipherText = new String(
                Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int j = locationInts[0];
        for (char c : cipherText.toCharArray()) {
            sb.append((char) (c ^ keyChars[j % keyChars.length]));
            j++;
        }
        return String.valueOf(sb);
    }

    /**
     * Sized by locationInts[17]. Slot locationInts[8] is never filled, since that number is used
     * only as a color-code character.
     */
    private static void initLocationStrings() {
        locationStrings = new String[locationInts[17]];
        locationStrings[locationInts[0]] = decryptXor("", "");
        locationStrings[locationInts[1]] = decryptXor("", "");
        locationStrings[locationInts[2]] = decryptDes("", "");
        locationStrings[locationInts[3]] = decryptXor("", "");
        locationStrings[locationInts[4]] = decryptDes("", "");
        locationStrings[locationInts[5]] = decryptDes("", "");
        locationStrings[locationInts[6]] = decryptDes("", "");
        locationStrings[locationInts[7]] = decryptXor("", "");
        locationStrings[locationInts[9]] = decryptAes("", "");
        locationStrings[locationInts[10]] = decryptAes("", "");
        locationStrings[locationInts[11]] = decryptAes("", "");
        locationStrings[locationInts[12]] = decryptAes("", "");
        locationStrings[locationInts[13]] = decryptAes("", "");
        locationStrings[locationInts[14]] = decryptXor("", "");
        locationStrings[locationInts[15]] = decryptDes("", "");
        locationStrings[locationInts[16]] = decryptAes("", "");
    }

    private static String decryptDes(String cipherText, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(
                    Arrays.copyOf(
                            MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
                            locationInts[9]),
                    "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(locationInts[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // The number table must be filled first; the string table indexes into it.
    static {
        initIntValues();
        initLocationStrings();
    }

    /**
     * Besides slot indexes, [2] is also the cipher mode, [8] is the color-code character, [9] is
     * also the DES key length and [17] is the string table size.
     */
    private static void initIntValues() {
        locationInts = new int[18];
        locationInts[0] = (0x3b ^ 0x37) & ~(0x98 ^ 0x94) & ~((0x34 ^ 0x7a) & ~(0x1e ^ 0x50));
        locationInts[1] = " ".length();
        locationInts[2] = "  ".length();
        locationInts[3] = "   ".length();
        locationInts[4] = 0x4a ^ 0x4e;
        locationInts[5] = 0x62 ^ 0x67;
        locationInts[6] = 2 ^ 4;
        locationInts[7] = 0x35 ^ 0x32;
        locationInts[8] = 43 + 88 - 98 + 139 ^ 46 + 18 - 26 + 100;
        locationInts[9] = 0x86 ^ 0x8e;
        locationInts[10] = 0x85 ^ 0xb0 ^ (0x5e ^ 0x62);
        locationInts[11] = 0xaa ^ 0xa0;
        locationInts[12] = 0x36 ^ 0x3d;
        locationInts[13] = 0x1e ^ 0x12;
        locationInts[14] = 0xe4 ^ 0x8e ^ (0xde ^ 0xb9);
        locationInts[15] = 0x97 ^ 0x99;
        locationInts[16] = 93 + 151 - 85 + 19 ^ 70 + 128 - 101 + 92;
        locationInts[17] = 0x75 ^ 0x65;
    }
}
