/*
 * Handles a player command that stores the player's current position under one of several named
 * location keys through LocationUtils. A static block builds an int table and then a string table
 * from three Base64-based decoders. onCommand looks up permission names, subcommand names,
 * location keys, config message keys and placeholders in the string table by index. Each reply is
 * a config string with its alternate color codes translated and Main's prefix put in front.
 */
package de.ralrevo.lobby.commands;

import de.ralrevo.lobby.main.Main;
import de.ralrevo.lobby.utils.LocationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CMD_set implements CommandExecutor
{
	
	private static int[] numbers;
	private static String[] strings;
	
	static
	{
		// The order matters: initStrings sizes its table with numbers[23] and indexes it through
		// numbers, and the decoders read numbers for the cipher mode, the key length and the
		// starting key position.
		initNumbers(); initStrings();
	}
	
	private static void initNumbers()
	{
		numbers = new int[24]; numbers[0] = (0x4F ^ 0x47) & ~(0x64 ^ 0x6C); numbers[1] = " ".length(); numbers[2] = "  ".length(); numbers[3] = "   ".length(); numbers[4] = 0x80 ^ 0x84; numbers[5] = 9 + 50 - -1 + 111 ^ 170 + 71 - 181 + 114; numbers[6] = 0x41 ^ 0x47; numbers[7] = 0x40 ^ 0x47; numbers[8] = 0x22 ^ 0x8 ^ (0x2B ^ 0x9); numbers[9] = 0xD7 ^ 0xA4 ^ (0xC ^ 0x76); numbers[10] = 30 + 51 - 9 + 135 ^ 184 + 103 - 180 + 90; numbers[11] = 83 + 37 - 108 + 136 ^ 119 + 158 - 225 + 107; numbers[12] = 0xF ^ 0x3; numbers[13] = 0x6A ^ 0x67; numbers[14] = 0xBC ^ 0xB2; numbers[15] = 0x2A ^ 0x25; numbers[16] = 0x3F ^ 0x2F; numbers[17] = 0xD6 ^ 0xC7; numbers[18] = 0x51 ^ 0x5C ^ (0x2D ^ 0x6); numbers[19] = 69 + 2 - -34 + 24 ^ 88 + 101 - 75 + 33; numbers[20] = 0x87 ^ 0xA4 ^ (0x68 ^ 0x58); numbers[21] = 0x75 ^ 0x61; numbers[22] = 0xA6 ^ 0xB3; numbers[23] = 0x94 ^ 0x82;
	}
	
	private static void initStrings()
	{
		// Each slot is filled by one decoder call. A decoder that fails leaves its slot null.
		strings = new String[numbers[23]]; strings[numbers[0]] = decryptDes("", ""); strings[numbers[1]] = decryptDes("", ""); strings[numbers[2]] = decryptXor("", ""); strings[numbers[3]] = decryptCipher("", ""); strings[numbers[4]] = decryptCipher("", ""); strings[numbers[5]] = decryptCipher("", ""); strings[numbers[6]] = decryptCipher("", ""); strings[numbers[7]] = decryptXor("", ""); strings[numbers[8]] = decryptXor("", ""); strings[numbers[9]] = decryptCipher("", ""); strings[numbers[10]] = decryptCipher("", ""); strings[numbers[11]] = decryptXor("", ""); strings[numbers[12]] = decryptXor("", ""); strings[numbers[13]] = decryptCipher("", ""); strings[numbers[14]] = decryptXor("", ""); strings[numbers[15]] = decryptCipher("", ""); strings[numbers[16]] = decryptXor("", ""); strings[numbers[17]] = decryptXor("", ""); strings[numbers[19]] = decryptXor("", ""); strings[numbers[20]] = decryptDes("", ""); strings[numbers[21]] = decryptCipher("", ""); strings[numbers[22]] = decryptCipher("", "");
	}
	
	// Decrypts Base64 text with a key taken from the digest of the given key string.
	private static String decryptCipher(String encoded, String key)
	{
		try
		{
			// numbers[2] is "  ".length(), which is 2, the value of Cipher.DECRYPT_MODE. The same
			// mode is used by the DES decoder below.
			final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ""); final Cipher cipher = Cipher.getInstance(""); cipher.init(numbers[2], keySpec); return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		// Errors are printed and turned into a null result rather than thrown, so class loading
		// goes on.
		return null;
	}

	// Decodes Base64 text and XORs each character with the repeating key.
	private static String decryptXor(String encoded, String key)
	{
		// Each decoded character is XORed with the key character at the current position modulo
		// the key length. A 2-character key starting at k alternates k, k+1, k, k+1.
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8); final StringBuilder builder = new StringBuilder(); final char[] keyChars = key.toCharArray(); int keyIndex = numbers[0];
		for (final char character : encoded.toCharArray())
		{
			builder.append((char) (character ^ keyChars[keyIndex % keyChars.length])); keyIndex++;
		}
		return String.valueOf(builder);
	}
	 
	// Decrypts Base64 text with DES, using the first 8 digest bytes of the key string.
	private static String decryptDes(String encoded, String key)
	{
		try
		{
			// Arrays.copyOf cuts the digest to numbers[8] bytes, or pads it with zero bytes if the
			// digest were shorter.
			final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), numbers[8]), "DES"); final Cipher cipher = Cipher.getInstance("DES"); cipher.init(numbers[2], keySpec); return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		return null;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String alias, String[] args)
	{
		Player player;
		// A new LocationUtils is made on every call, before the sender check, so a console sender
		// also creates one.
		LocationUtils locationUtils = new LocationUtils();

		if (sender instanceof Player)
		{
			player = (Player) sender;
			// Only players holding the permission named by strings[0] reach the subcommands.
			// Others get the message under config key strings[21].
			if (player.hasPermission(strings[0]))
			{

				// numbers[1] is " ".length(), which is 1, so only a single argument reaches the
				// subcommand checks. Any other count gets the message under config key
				// strings[18].
				if (args.length == numbers[1])
				{
					// Names are compared ignoring case, and the first match wins. Each subcommand
					// name in strings[1], strings[3], and so on up to strings[13] maps to the
					// location key in the next slot. For example, an argument equal to strings[5]
					// in any case stores the player's position under strings[6].
					if (args[numbers[0]].equalsIgnoreCase(strings[1]))
					{
						locationUtils.set(strings[2], player);
					}
					else if (args[numbers[0]].equalsIgnoreCase(strings[3]))
					{
						locationUtils.set(strings[4], player);
					}
					else if (args[numbers[0]].equalsIgnoreCase(strings[5]))
					{
						locationUtils.set(strings[6], player);
					}
					else if (args[numbers[0]].equalsIgnoreCase(strings[7]))
					{
						locationUtils.set(strings[8], player);
					}
					else if (args[numbers[0]].equalsIgnoreCase(strings[9]))
					{
						locationUtils.set(strings[10], player);
					}
					else if (args[numbers[0]].equalsIgnoreCase(strings[11]))
					{
						locationUtils.set(strings[12], player);
					}
					else if (args[numbers[0]].equalsIgnoreCase(strings[13]))
					{
						locationUtils.set(strings[14], player);
					}
					else
					{
						// An unknown name gets the config message under strings[15], with
						// strings[16] in it replaced by strings[17].
						String message = Main.getInstance().getConfig().getString(strings[15]);
						message = message.replace(strings[16], strings[17]);
						// (char) numbers[18] is the alternate color-code character used for every
						// reply in this class.
						player.sendMessage(Main.getInstance().getPrefix() + ChatColor.translateAlternateColorCodes((char) numbers[18], message));
					}
				}
				else
				{
					String message = Main.getInstance().getConfig().getString(strings[18]);
					// The wrong-count message uses its own placeholder pair: strings[19] is
					// replaced by strings[20].
					message = message.replace(strings[19], strings[20]);
					player.sendMessage(Main.getInstance().getPrefix() + ChatColor.translateAlternateColorCodes((char) numbers[18], message));
				}
			}
			else
			{
				player.sendMessage(Main.getInstance().getPrefix() + ChatColor.translateAlternateColorCodes((char) numbers[18], Main.getInstance().getConfig().getString(strings[21])));
			}
		}
		// numbers[0] is fixed by initNumbers, so every call returns the same value whether a
		// location was stored or not.
		return numbers[0] != 0;
	}
}
