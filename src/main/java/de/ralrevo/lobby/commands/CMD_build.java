/*
 * Handles a player command that toggles the sender in and out of the build-mode collection held by
 * Main, switching the player between creative and survival game mode. A static block fills an int
 * table and then a string table through three Base64-based decoders, and onCommand reads
 * permission names, config keys and placeholders from the string table by index. Every reply is a
 * config string with its alternate color codes translated and Main's prefix put in front.
 */
package de.ralrevo.lobby.commands;

import de.ralrevo.lobby.main.Main;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CMD_build implements CommandExecutor
{
	private static int[] numbers;
	private static String[] strings;
	
	static
	{
		// initNumbers must run first, because initStrings sizes and indexes its table from
		// numbers, and each decoder reads numbers for its cipher mode, key length or start
		// position.
		initNumbers(); initStrings();
	}
	
	private static void initNumbers()
	{
		numbers = new int[10]; numbers[0] = (0xA5 ^ 0xB6) & ~(0x55 ^ 0x46); numbers[1] = 0x6F ^ 0x74 ^ (0x6E ^ 0x53); numbers[2] = " ".length(); numbers[3] = "  ".length(); numbers[4] = "   ".length(); numbers[5] = 134 + 34 - 84 + 101 ^ 136 + 91 - 64 + 26; numbers[6] = 0xA6 ^ 0xA3; numbers[7] = 0x98 ^ 0x9E; numbers[8] = 0x6A ^ 0x2E ^ (0x5E ^ 0x1D); numbers[9] = 0x20 ^ 0x28;
	}
	
	private static void initStrings()
	{
		strings = new String[numbers[8]]; strings[numbers[0]] = decryptXor("", ""); strings[numbers[2]] = decryptXor("", ""); strings[numbers[3]] = decryptXor("", ""); strings[numbers[4]] = decryptDes("", ""); strings[numbers[5]] = decryptCipher("", ""); strings[numbers[6]] = decryptXor("", ""); strings[numbers[7]] = decryptCipher("", "");
	}
	
	// Decrypts Base64 text with a key taken from the digest of the given key string.
	private static String decryptCipher(String encoded, String key)
	{
		try
		{
			// numbers[3] is "  ".length(), which is 2, the value of Cipher.DECRYPT_MODE. The whole
			// digest is used as the key bytes.
			final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ""); final Cipher cipher = Cipher.getInstance(""); cipher.init(numbers[3], keySpec); return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception exception)
		{
			// Any failure is printed and the method returns null, so the string slot it was meant
			// to fill holds null.
			exception.printStackTrace();
		}
		return null;
	}

	// Decodes Base64 text and XORs each character with the repeating key.
	private static String decryptXor(String encoded, String key)
	{
		// The key position goes up by one for each character and wraps by modulo. With a
		// 3-character key and start k, the characters use positions k, k+1, k+2, and then k again.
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
			final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), numbers[9]), "DES"); final Cipher cipher = Cipher.getInstance("DES"); cipher.init(numbers[3], keySpec); return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception exception)
		{
			// A failure here also prints the trace and yields null for the slot.
			exception.printStackTrace();
		}
		return null;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		Player player;
		// A sender that is not a player gets no reply and only reaches the fixed return value.
		if (sender instanceof Player)
		{
			player = (Player) sender;
			if (player.hasPermission(strings[0]))
			{
				// The toggle runs only with no arguments. Any argument shows the message stored
				// under config key strings[3].
				if (args.length == 0)
				{
					// Membership in Main's build-mode collection decides which way the toggle
					// goes, so the collection and the game mode have to stay in step. The reply is
					// sent before the state changes.
					if (Main.getInstance().getBuildMode().contains(player))
					{
						player.sendMessage(Main.getInstance().getPrefix() + ChatColor.translateAlternateColorCodes((char) numbers[1], Main.getInstance().getConfig().getString(strings[1])));
						Main.getInstance().getBuildMode().remove(player);
						player.setGameMode(GameMode.SURVIVAL);
					}
					else
					{
						player.sendMessage(Main.getInstance().getPrefix() + ChatColor.translateAlternateColorCodes((char) numbers[1], Main.getInstance().getConfig().getString(strings[2])));
						Main.getInstance().getBuildMode().add(player);
						player.setGameMode(GameMode.CREATIVE);
					}
				}
				else
				{
					// Occurrences of strings[4] in the configured text are replaced by strings[5]
					// before the colors are translated.
					String message = Main.getInstance().getConfig().getString(strings[3]);
					message = message.replace(strings[4], strings[5]);
					player.sendMessage(Main.getInstance().getPrefix() + ChatColor.translateAlternateColorCodes((char) numbers[1], message));
				}
			}
			else
			{
				// A player without the permission named by strings[0] gets the message under
				// config key strings[6].
				player.sendMessage(Main.getInstance().getPrefix() + ChatColor.translateAlternateColorCodes((char) numbers[1], Main.getInstance().getConfig().getString(strings[6])));
			}
		}
		// numbers[0] is fixed by initNumbers, so every call returns the same value whatever branch
		// ran.
		return numbers[0] != 0;
	}
}
