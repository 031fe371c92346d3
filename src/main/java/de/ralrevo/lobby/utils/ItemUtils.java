/*
 * Puts one named item of the given material into one inventory slot, replacing what was there. The
 * Integer slot is unboxed, so a null slot fails.
 */
package de.ralrevo.lobby.utils;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemUtils {
	
	public void setItemInInventory(Inventory inv, Material mat, String name, Integer slot) {
		ItemStack item = new ItemStack(mat);
		ItemMeta itemMeta = item.getItemMeta();
		itemMeta.setDisplayName(name);
		item.setItemMeta(itemMeta);
		inv.setItem(slot, item);
	}

}
