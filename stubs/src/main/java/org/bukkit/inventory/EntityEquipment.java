/* Stand-in for the Bukkit server API of a Minecraft server: only what the plug-in calls. */
package org.bukkit.inventory;

import org.bukkit.entity.Player;

public class EntityEquipment {

	private final Player owner;
	private ItemStack boots;

	public EntityEquipment(Player owner) {
		this.owner = owner;
	}

	public void setBoots(ItemStack boots) {
		this.boots = boots;
		System.out.println(owner.getName() + ": boots " + boots);
	}
}
