/* Stand-in for the Bukkit server API of a Minecraft server: only what the plug-in calls. */
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

	private final Material type;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this.type = type;
	}

	public boolean hasItemMeta() {
		return meta != null;
	}

	/** A copy of the item's meta, or a new empty one; changes count only once set back. */
	public ItemMeta getItemMeta() {
		ItemMeta copy = new ItemMeta();
		if (meta != null) {
			copy.setDisplayName(meta.getDisplayName());
		}
		return copy;
	}

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta;
		return true;
	}

	@Override
	public String toString() {
		return meta != null && meta.hasDisplayName() ? type + " '" + meta.getDisplayName() + "'" : type.toString();
	}
}
