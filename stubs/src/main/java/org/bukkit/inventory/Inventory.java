/* Stand-in for the Bukkit server API of a Minecraft server: only what the plug-in calls. */
package org.bukkit.inventory;

import java.util.Arrays;

public class Inventory {

	private final ItemStack[] slots;
	private final String title;

	public Inventory(int size, String title) {
		this.slots = new ItemStack[size];
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public ItemStack getItem(int slot) {
		return slots[slot];
	}

	public void setItem(int slot, ItemStack item) {
		slots[slot] = item;
	}

	public void clear() {
		Arrays.fill(slots, null);
	}

	/** The title, the size and each filled slot with its item. */
	@Override
	public String toString() {
		StringBuilder text = new StringBuilder("'" + title + "' (" + slots.length + " slots)");
		for (int slot = 0; slot < slots.length; slot++) {
			if (slots[slot] != null) {
				text.append(", slot ").append(slot).append(": ").append(slots[slot]);
			}
		}
		return text.toString();
	}
}
