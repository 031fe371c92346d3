/*
 * Opens lobby menus and toggles player visibility when a player right-clicks a held item whose
 * display name matches a configured text. A static initializer fills an int table and then a
 * string table built by three decoding helpers, and every later lookup goes through both, so
 * strings[numbers[i]] picks an entry while numbers[j] supplies sizes, slots and potion values.
 * handleInteract compares the item's color-translated name against three config entries in turn
 * and either builds a 54-slot navigator, builds a 9-slot effects menu, or flips the player's
 * membership in the plugin's hide set.
 */
package de.ralrevo.lobby.handler;

import de.ralrevo.lobby.main.Main;
import de.ralrevo.lobby.utils.ItemUtils;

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
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class PlayerInteractHandler implements Listener
{
  
  /**
   * Filled once by the static initializer; entries serve as config keys, item names or chat
   * messages and are always read by an index taken from numbers.
   */
  private static String[] strings;
  private static int[] numbers;

  // Decodes a Base64 text encrypted with a key derived from the digest of the given key
  private static String decrypt(String encrypted, String key)
  {
    // Hashes the key text and uses the digest bytes as the secret, then decrypts the
    // Base64-decoded input; mode numbers[4] is 2, which is Cipher.DECRYPT_MODE. Any exception is
    // printed and null is returned, so a failed entry leaves null in strings instead of stopping
    // class loading.
    try
    {
      SecretKeySpec secret = new SecretKeySpec(
          MessageDigest.getInstance("")
              .digest(key.getBytes(StandardCharsets.UTF_8)), "");

      Cipher cipher = Cipher.getInstance("");
      cipher.init(numbers[4], secret);

      return new String(cipher.doFinal(Base64
          .getDecoder().decode(encrypted
              .getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
    } catch (Exception e)
    {
      e.printStackTrace();
    }

    return null;
  }

  /**
   * Fills all 33 slots (numbers[46]) exactly once: the indices read through numbers cover 0 to 32
   * with no repeats, just not in order, e.g. numbers[5] is 9 and numbers[31] is 24.
   */
  private static void initStrings()
  {
    strings = new String[numbers[46]];
    strings[numbers[1]] = decrypt2("", "");
    strings[numbers[3]] = xor("", "");
    strings[numbers[4]] = xor("", "");
    strings[numbers[6]] = xor("", "");
    strings[numbers[7]] = decrypt2("", "");
    strings[numbers[8]] = xor("", "");
    strings[numbers[9]] = decrypt2("", "");
    strings[numbers[10]] = xor("", "");
    strings[numbers[11]] = decrypt2("", "");
    strings[numbers[5]] = decrypt("", "");
    strings[numbers[13]] = decrypt2("", "");
    strings[numbers[15]] = xor("", "");
    strings[numbers[17]] = xor("", "");
    strings[numbers[19]] = decrypt("", "");
    strings[numbers[21]] = xor("", "");
    strings[numbers[23]] = xor("", "");
    strings[numbers[25]] = xor("", "");
    strings[numbers[12]] = decrypt("", "");
    strings[numbers[28]] = decrypt2("", "");
    strings[numbers[29]] = decrypt("", "");
    strings[numbers[30]] = decrypt("", "");
    strings[numbers[32]] = decrypt("", "");
    strings[numbers[34]] = xor("", "");
    strings[numbers[36]] = xor("", "");
    strings[numbers[31]] = decrypt("", "");
    strings[numbers[39]] = xor("", "");
    strings[numbers[40]] = decrypt("", "");
    strings[numbers[41]] = xor("", "");
    strings[numbers[42]] = decrypt("", "");
    strings[numbers[43]] = xor("", "");
    strings[numbers[44]] = decrypt("", "");
    strings[numbers[38]] = decrypt("", "");
    strings[numbers[45]] = decrypt("", "");
  }

  // DES variant: the key is the first 8 bytes of the digest of the given key
  private static String decrypt2(final String encryptedText,
                                 final String encryptionKey)
  {
    try
    {
      final byte[] digestOfPassword = MessageDigest.getInstance("")
          .digest(encryptionKey.getBytes(StandardCharsets.UTF_8));
      // numbers[11] is 8, so the digest is cut to the 8 bytes a DES key takes; copyOf would pad a
      // shorter array with zeros.
      final byte[] keyBytes = Arrays.copyOf(digestOfPassword, numbers[11]);
      final SecretKeySpec key = new SecretKeySpec(keyBytes, "DES");
      final Cipher cipher = Cipher.getInstance("DES");
      // Same decrypt mode, 2, as in decrypt.
      cipher.init(numbers[4], key);
      final byte[] plainTextBytes = cipher
          .doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8)));
      return new String(plainTextBytes, StandardCharsets.UTF_8);
    } catch (final Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }

  // Decodes Base64, then XORs each char with the repeating key
  private static String xor(String text, String key)
  {
    // Unlike the two cipher helpers, nothing here is caught, so invalid Base64 throws out of the
    // static initializer and the class fails to initialize.
    text = new String(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    StringBuilder retString = new StringBuilder();

    char[] keysarray = key.toCharArray();
    // Key position starts at numbers[1], which is 0; k++ % length cycles the key, so with a 3-char
    // key, text chars 0, 1, 2, 3 use key chars 0, 1, 2, 0.
    int k = numbers[1];

    for (char character : text.toCharArray())
    {
      character = (char) (character ^ keysarray[k++ % keysarray.length]);
      retString.append(character);
    }

    return String.valueOf(retString);
  }

  // Numeric constants used as indices, slots and sizes
  private static void initNumbers()
  {
    // 47 entries whose values mostly differ from their index, e.g. numbers[2] is 54, the navigator
    // size, and numbers[0] is 38, char '&', the color-code marker passed to
    // translateAlternateColorCodes.
    numbers = new int[47];
    numbers[0] = 38;
    numbers[1] = 0;
    numbers[2] = 54;
    numbers[3] = 1;
    numbers[4] = 2;
    numbers[5] = 9;
    numbers[6] = 3;
    numbers[7] = 4;
    numbers[8] = 5;
    numbers[9] = 6;
    numbers[10] = 7;
    numbers[11] = 8;
    numbers[12] = 17;
    numbers[13] = 10;
    numbers[14] = 36;
    numbers[15] = 11;
    numbers[16] = 45;
    numbers[17] = 12;
    numbers[18] = 46;
    numbers[19] = 13;
    numbers[20] = 47;
    numbers[21] = 14;
    numbers[22] = 51;
    numbers[23] = 15;
    numbers[24] = 52;
    numbers[25] = 16;
    numbers[26] = 53;
    numbers[27] = 44;
    numbers[28] = 18;
    numbers[29] = 19;
    numbers[30] = 20;
    numbers[31] = 24;
    numbers[32] = 21;
    numbers[33] = 37;
    numbers[34] = 22;
    numbers[35] = 43;
    numbers[36] = 23;
    numbers[37] = 49;
    numbers[38] = 31;
    numbers[39] = 25;
    numbers[40] = 26;
    numbers[41] = 27;
    numbers[42] = 28;
    numbers[43] = 29;
    numbers[44] = 30;
    numbers[45] = 32;
    numbers[46] = 33;
  }

  static
  {
    // Must run before initStrings, because initStrings and all three decoders index numbers, which
    // is null until this call.
    initNumbers();
    initStrings();
  }

  @EventHandler
  public void handleInteract(PlayerInteractEvent e)
  {
    Player p = e.getPlayer();
    ItemUtils itemUtils = new ItemUtils();
    // Only held items with a display name count; the name is checked against three config entries
    // in order and the first match wins. Each branch acts only on right-clicks, so left clicks on
    // a matching item do nothing.
    if (e.getItem() != null)
      if (e.getItem().hasItemMeta()
          && e.getItem().getItemMeta().hasDisplayName())
        if (e.getItem().getItemMeta().getDisplayName()
            .equalsIgnoreCase(ChatColor.translateAlternateColorCodes((char) numbers[0],
                Main.getInstance().getConfig().getString(strings[numbers[1]]))))
        {
          if (e.getAction() == Action.RIGHT_CLICK_AIR
                  || e.getAction() == Action.RIGHT_CLICK_BLOCK)
          {
            // Six rows of nine (numbers[2] = 54), titled from the config entry named by
            // strings[1], with '&' color codes translated.
            Inventory inventory = Bukkit.createInventory(null,
                numbers[2], ChatColor.translateAlternateColorCodes((char) numbers[0],
                    Main.getInstance().getConfig().getString(strings[numbers[3]])));
            // Sixteen barriers frame the grid: slots 0-2 and 6-8 on the top row, 9 and 17 and 36
            // and 44 on the side edges, and 45-47 and 51-53 on the bottom row. Their names come
            // straight from the string table, not from config.
            itemUtils.setItemInInventory(inventory, Material.BARRIER, strings[numbers[4]],
                numbers[5]);
            itemUtils.setItemInInventory(inventory, Material.BARRIER, strings[numbers[6]],
                numbers[1]);
            itemUtils.setItemInInventory(inventory, Material.BARRIER, strings[numbers[7]],
                numbers[3]);
            itemUtils.setItemInInventory(inventory, Material.BARRIER, strings[numbers[8]],
                numbers[4]);
            itemUtils.setItemInInventory(inventory, Material.BARRIER, strings[numbers[9]],
                numbers[9]);
            itemUtils.setItemInInventory(inventory, Material.BARRIER, strings[numbers[10]],
                numbers[10]);
            itemUtils.setItemInInventory(inventory, Material.BARRIER, strings[numbers[11]],
                numbers[11]);
            itemUtils.setItemInInventory(inventory, Material.BARRIER, strings[numbers[5]],
                numbers[12]);
            itemUtils.setItemInInventory(inventory, Material.BARRIER, strings[numbers[13]],
                numbers[14]);
            itemUtils.setItemInInventory(inventory, Material.BARRIER, strings[numbers[15]],
                numbers[16]);
            itemUtils.setItemInInventory(inventory, Material.BARRIER, strings[numbers[17]],
                numbers[18]);
            itemUtils.setItemInInventory(inventory, Material.BARRIER, strings[numbers[19]],
                numbers[20]);
            itemUtils.setItemInInventory(inventory, Material.BARRIER, strings[numbers[21]],
                numbers[22]);
            itemUtils.setItemInInventory(inventory, Material.BARRIER, strings[numbers[23]],
                numbers[24]);
            itemUtils.setItemInInventory(inventory, Material.BARRIER, strings[numbers[25]],
                numbers[26]);
            itemUtils.setItemInInventory(inventory, Material.BARRIER, strings[numbers[12]],
                numbers[27]);
            // Seven entries named by config keys strings[18] to strings[24]: stick at slot 13,
            // sandstone 20, bed 24, slime ball 31, hopper minecart 37, pickaxe 43 and grass 49.
            itemUtils.setItemInInventory(inventory, Material.STICK,
                ChatColor.translateAlternateColorCodes((char) numbers[0], Main
                    .getInstance().getConfig().getString(strings[numbers[28]])),
                numbers[19]);
            itemUtils.setItemInInventory(inventory, Material.SANDSTONE,
                ChatColor.translateAlternateColorCodes((char) numbers[0], Main
                    .getInstance().getConfig().getString(strings[numbers[29]])),
                numbers[30]);
            itemUtils.setItemInInventory(inventory, Material.BED,
                ChatColor.translateAlternateColorCodes((char) numbers[0], Main
                    .getInstance().getConfig().getString(strings[numbers[30]])),
                numbers[31]);
            itemUtils.setItemInInventory(inventory, Material.HOPPER_MINECART,
                ChatColor.translateAlternateColorCodes((char) numbers[0], Main
                    .getInstance().getConfig().getString(strings[numbers[32]])),
                numbers[33]);
            itemUtils.setItemInInventory(inventory, Material.DIAMOND_PICKAXE,
                ChatColor.translateAlternateColorCodes((char) numbers[0], Main
                    .getInstance().getConfig().getString(strings[numbers[34]])),
                numbers[35]);
            itemUtils.setItemInInventory(inventory, Material.GRASS,
                ChatColor.translateAlternateColorCodes((char) numbers[0], Main
                    .getInstance().getConfig().getString(strings[numbers[36]])),
                numbers[37]);
            itemUtils.setItemInInventory(inventory, Material.SLIME_BALL,
                ChatColor.translateAlternateColorCodes((char) numbers[0], Main
                    .getInstance().getConfig().getString(strings[numbers[31]])),
                numbers[38]);

            // Volume and pitch are both 20; the sound plays just before the menu opens.
            p.playSound(p.getLocation(), Sound.CHEST_OPEN, 20, 20);
            p.openInventory(inventory);
          }
        } else if (e.getItem().getItemMeta().getDisplayName()
            .equalsIgnoreCase(ChatColor.translateAlternateColorCodes((char) numbers[0], Main
                    .getInstance().getConfig().getString(strings[numbers[39]]))))
        {
          if (e.getAction() == Action.RIGHT_CLICK_AIR
                  || e.getAction() == Action.RIGHT_CLICK_BLOCK)
          {
            // A single row (numbers[5] = 9) titled from the config key strings[26], holding items
            // at slots 2, 4 and 6 named from strings[27] to strings[29].
            Inventory effektinventar = Bukkit.createInventory(null, numbers[5],
                ChatColor.translateAlternateColorCodes((char) numbers[0],
                    Main.getInstance().getConfig().getString(strings[numbers[40]])));

            itemUtils.setItemInInventory(effektinventar, Material.BLAZE_POWDER,
                strings[numbers[41]], numbers[4]);
            itemUtils.setItemInInventory(effektinventar, Material.GLASS_BOTTLE,
                strings[numbers[42]], numbers[7]);
            itemUtils.setItemInInventory(effektinventar, Material.LEATHER_BOOTS,
                strings[numbers[43]], numbers[9]);

            p.playSound(p.getLocation(), Sound.CHICKEN_EGG_POP, 20, 20);
            p.openInventory(effektinventar);
          }
        } else if (e.getItem().getItemMeta().getDisplayName()
            .equalsIgnoreCase(ChatColor.translateAlternateColorCodes((char) numbers[0], Main
                    .getInstance().getConfig().getString(strings[numbers[44]]))))
        {
          // Works as a toggle on the plugin's hide set, so a second right-click undoes the first.
          // The unbraced else binds to the contains check, not to the action check.
          if (e.getAction() == Action.RIGHT_CLICK_AIR
                  || e.getAction() == Action.RIGHT_CLICK_BLOCK)
            if (!Main.getInstance().getHidePlayers().contains(p))
            {
              Main.getInstance().getHidePlayers().add(p);
              // Every online player is passed to hidePlayer, p included, so only players online at
              // this moment are hidden.
              for (Player pp : Bukkit.getOnlinePlayers())
              {
                p.hidePlayer(pp);
              }
              p.playSound(p.getLocation(), Sound.LEVEL_UP, 20, 20);
              // Blindness for numbers[30] = 20 ticks, one second, at amplifier 20; the show branch
              // applies the same effect.
              p.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS,
                  numbers[30], numbers[30]));
              // Hiding reports strings[31] after the plugin prefix; the show branch reports
              // strings[32].
              p.sendMessage(Main.getInstance().getPrefix()
                  + strings[numbers[38]]);
            } else
            {
              // Leaving the set first means the next right-click takes the hide branch again.
              Main.getInstance().getHidePlayers().remove(p);
              for (Player pp : Bukkit.getOnlinePlayers())
              {
                p.showPlayer(pp);
              }
              p.playSound(p.getLocation(), Sound.LEVEL_UP, 20, 20);
              p.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS,
                  numbers[30], numbers[30]));
              p.sendMessage(Main.getInstance().getPrefix()
                  + strings[numbers[45]]);
            }
        }
  }
}
