/*
 * Loads five rank display prefixes and five permission strings into static fields the first time
 * the class is used. The static block first fills a small table of index constants and then a
 * table of decoded strings. Each string comes from Base64 input through one of three helpers: XOR
 * with a repeating key, or decryption with a key derived from a hash. The first five decoded
 * strings are config keys whose values become colour-translated prefixes. The other five are used
 * directly as permission strings.
 */
package de.ralrevo.lobby.utils;

import de.ralrevo.lobby.main.Main;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.md_5.bungee.api.ChatColor;

public class Ranks {

    /**
     * Display prefixes, each read from the plugin config under a decoded key and colour-translated
     * once at class load.
     */
    public static String inhaber;
    public static String admin;
    public static String staff;
    public static String diamant;
    public static String premium;
    /**
     * Permission strings for the same five ranks, taken straight from the decoded table with no
     * config lookup.
     */
    public static String inhaberPerm;
    public static String adminPerm;
    public static String staffPerm;
    public static String diamantPerm;
    public static String premiumPerm;
    /**
     * Entry 0 is the colour-code character, entries 1 to 10 are slots 0 to 9 of decodedStrings,
     * and entry 11 is that table's length.
     */
    private static int[] intConstants;
    private static String[] decodedStrings;

    static {
        // initStrings reads intConstants for the array size and every slot, so the constants must
        // be filled first; swapping these calls would dereference a null array.
        initConstants();
        initStrings();

        // The cast of 38 gives '&', so config text such as "&c" becomes a colour code;
        // Main.getInstance() must already return the plugin when Ranks is first touched.
        inhaber = ChatColor.translateAlternateColorCodes((char) intConstants[0],
                Main.getInstance().getConfig().getString(decodedStrings[intConstants[1]]));
        admin = ChatColor.translateAlternateColorCodes((char) intConstants[0],
                Main.getInstance().getConfig().getString(decodedStrings[intConstants[2]]));
        staff = ChatColor.translateAlternateColorCodes((char) intConstants[0],
                Main.getInstance().getConfig().getString(decodedStrings[intConstants[3]]));
        diamant = ChatColor.translateAlternateColorCodes((char) intConstants[0],
                Main.getInstance().getConfig().getString(decodedStrings[intConstants[4]]));
        premium = ChatColor.translateAlternateColorCodes((char) intConstants[0],
                Main.getInstance().getConfig().getString(decodedStrings[intConstants[5]]));

        // Slots 5 to 9 hold the permission strings, which are not looked up in the config.
        inhaberPerm = decodedStrings[intConstants[6]];
        adminPerm = decodedStrings[intConstants[7]];
        staffPerm = decodedStrings[intConstants[8]];
        diamantPerm = decodedStrings[intConstants[9]];
        premiumPerm = decodedStrings[intConstants[10]];
    }

    private static void initStrings() {
        // intConstants[11] is 10, giving one slot for each of the ten values assigned below.
        decodedStrings = new String[intConstants[11]];


        decodedStrings[intConstants[1]] = decryptAes("", "");
        decodedStrings[intConstants[2]] = decryptAes("", "");
        decodedStrings[intConstants[3]] = decryptAes("", "");
        decodedStrings[intConstants[4]] = decryptDes("", "");
        decodedStrings[intConstants[5]] = decryptDes("", "");

        decodedStrings[intConstants[6]] = decryptDes ("", "");
        decodedStrings[intConstants[7]] = xorDecode ("", "");
        decodedStrings[intConstants[8]] = xorDecode ("", "");
        decodedStrings[intConstants[9]] = decryptAes("", "");
        decodedStrings[intConstants[10]] = decryptAes("", "");
    }

    /**
     * Base64-decodes the input to UTF-8 text, then XORs each character with a key character.
     */
    private static String xorDecode(String input, String key) {
        String decodedString = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder output = new StringBuilder();
        char[] keyArray = key.toCharArray();
        // Starts at 0 through intConstants[1]; the modulo repeats a short key, so with a 3-char
        // key the characters 0 to 4 use key positions 0, 1, 2, 0, 1.
        int keyIndex = intConstants[1];
        for (char c : decodedString.toCharArray()) {
            output.append((char) ((int) c ^ (int) keyArray[keyIndex % keyArray.length]));
            keyIndex = keyIndex + 1;
        }
        return String.valueOf(output);
    }


    private static void initConstants() {
        intConstants = new int[12];

        // pre calculated resulting integers
        intConstants[0 ] = 38;
        intConstants[1 ] = 0;
        intConstants[2 ] = 1;
        intConstants[3 ] = 2;
        intConstants[4 ] = 3;
        intConstants[5 ] = 4;
        intConstants[6 ] = 5;
        intConstants[7 ] = 6;
        intConstants[8 ] = 7;
        intConstants[9 ] = 8;
        intConstants[10] = 9;
        intConstants[11] = 10;

    }



    /**
     * Hashes the key, uses the digest bytes as the secret key, then decrypts the Base64-decoded
     * input as UTF-8.
     */
    private static String decryptAes(String input, String key) {
        try {
            MessageDigest keyHashDigest = MessageDigest.getInstance("");
            byte[] keyHash = keyHashDigest.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(keyHash, "");
            Cipher cipher = Cipher.getInstance("");
            // intConstants[3] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(intConstants[3],secretKey);
            byte[] decodedString = Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(decodedString);
            String decryptedString = new String(decryptedBytes, StandardCharsets.UTF_8);
            return decryptedString;
        } catch (Exception ez) {
            ez.printStackTrace();
        }
        return null;
    }

    private static String decryptDes(String input, String key) {
        try {
            MessageDigest keyHashDigest = MessageDigest.getInstance("");
            byte[] keyHash = keyHashDigest.digest(key.getBytes(StandardCharsets.UTF_8));
            // intConstants[9] is 8, keeping only the first 8 bytes of the digest.
            keyHash = Arrays.copyOf(keyHash, intConstants[9]);
            SecretKeySpec secretKey = new SecretKeySpec(keyHash, "DES"); // DES takes an 8-byte key
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[3],secretKey);
            byte[] decodedString = Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(decodedString);
            String decryptedString = new String(decryptedBytes, StandardCharsets.UTF_8);
            return decryptedString;
        } catch (Exception ez) {
            ez.printStackTrace();
        }
        return null;
    }

}
