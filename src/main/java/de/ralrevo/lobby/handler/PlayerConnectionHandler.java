/*
 * Prepares each joining player and cleans up after each leaving one. On join, the new player is
 * hidden from online players in the hide-players collection, and the inventory is reset to a
 * compass, chest and blaze rod named from config entries. The config entry names sit in
 * configKeys, which the two cipher helpers decrypt once at class load.
 */
package de.ralrevo.lobby.handler;

import de.ralrevo.lobby.main.Main;
import de.ralrevo.lobby.utils.ItemUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerConnectionHandler implements Listener {

    @EventHandler
    public void handleQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        // Drops the leaving player from all four per-player collections in Main so none keeps an
        // entry for someone who is gone.
        Main.getInstance().getBuildMode().remove(player);
        Main.getInstance().getFlamePartikel().remove(player);
        Main.getInstance().getHeartPartikel().remove(player);
        Main.getInstance().getHidePlayers().remove(player);
        // Suppresses the default quit broadcast, matching the null join message set in handleJoin.
        event.setQuitMessage(null);
    }

    /**
     * Uses the MD5 digest of the key string as the Blowfish key, Base64-decodes the input and runs
     * the cipher in the mode held in constants[3]; any exception prints its stack trace and yields
     * null.
     */
    private static String decryptBlowfish(String encryptedText, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            byte[] hashedKey = md.digest(keyBytes);

            SecretKeySpec keySpec = new SecretKeySpec(hashedKey, "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");

            cipher.init(constants[3], keySpec);
            byte[] encryptedBytes = Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(encryptedBytes);

            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String decryptDes(String encryptedText, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            byte[] hashedKey = md.digest(keyBytes);
            // Cuts the digest to constants[4] bytes for the DES key spec, while the Blowfish
            // helper keeps the whole digest.
            byte[] keyBytes8 = Arrays.copyOf(hashedKey, constants[4]);

            SecretKeySpec keySpec = new SecretKeySpec(keyBytes8, "DES");
            Cipher cipher = Cipher.getInstance("DES");

            cipher.init(constants[3], keySpec);
            byte[] encryptedBytes = Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(encryptedBytes);

            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    private static final int[] constants;
    private static final String[] configKeys;
    
    @EventHandler
    public void handleJoin(PlayerJoinEvent event) {
        Player p = event.getPlayer();
        ItemUtils itemUtils = new ItemUtils();

        // Each online player in the hide-players collection stops seeing the newcomer, so hiding
        // stays in force for later arrivals.
        Iterator<? extends Player> iterator = Bukkit.getOnlinePlayers().iterator();
        while (iterator.hasNext()) {
            Player onlinePlayer = iterator.next();
            if (Main.getInstance().getHidePlayers().contains(onlinePlayer)) {
                onlinePlayer.hidePlayer(p);
            }
        }

        p.getInventory().clear();
        // Each display name is read from the config under a decrypted key, with color codes
        // translated using the character in constants[0]; the blaze rod passes constants[4] as its
        // last argument instead of constants[3].
        itemUtils.setItemInInventory(p.getInventory(), Material.COMPASS,
                ChatColor.translateAlternateColorCodes((char)constants[0], Main.getInstance().getConfig().getString(configKeys[constants[1]])), constants[1]);
        itemUtils.setItemInInventory(p.getInventory(), Material.CHEST,
                ChatColor.translateAlternateColorCodes((char)constants[0], Main.getInstance().getConfig().getString(configKeys[constants[2]])), constants[2]);
        itemUtils.setItemInInventory(p.getInventory(), Material.BLAZE_ROD,
                ChatColor.translateAlternateColorCodes((char)constants[0], Main.getInstance().getConfig().getString(configKeys[constants[3]])), constants[4]);

        event.setJoinMessage(null);
    }
    static {
    	// This block must come before the configKeys block, since static blocks run in textual
    	// order and that block indexes constants, so swapping them would make class initialization
    	// fail.
    	constants = new int[6];
    	
    	// '&' color code character
    	constants[0] = (0xC1 ^ 0xA7) ^ (0x40 ^ 0);
    	constants[1] =
    			        (0x40 ^ 0x1B) 
    			         &
    			        ~(0xD^0x56);
    	constants[2] = " ".length();
    	// also Cipher.DECRYPT_MODE
    	constants[3] = "  ".length();
    	constants[4] = 0x20 ^ 0x28;
    	// Gives configKeys its length, one slot per item name.
    	constants[5] = "   ".length();
    }
    
    static {
    	// config keys for the item names, stored encrypted
    	configKeys = new String[constants[5]];
    	// If a decryption fails, its slot stays null and handleJoin passes that null to the config
    	// lookup.
    	configKeys[constants[1]] = decryptBlowfish("ut9NapXbRynrj3PtboBAiA==", "evxjm");
    	configKeys[constants[2]] = decryptBlowfish("ykgpbAt2SJs=", "eiuPv");
    	configKeys[constants[3]] = decryptDes("vpw0RSdq1sncxSR3qwWdvQ==", "wKVxK");
    }
    
    
}
