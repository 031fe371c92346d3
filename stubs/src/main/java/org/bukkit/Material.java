/* Stand-in for the Bukkit server API of a Minecraft server: only what the plug-in calls. */
package org.bukkit;

public enum Material {
	BARRIER, BED, BLAZE_POWDER, BLAZE_ROD, CHEST, COMPASS, DIAMOND_BLOCK, DIAMOND_BOOTS, DIAMOND_PICKAXE,
	GLASS_BOTTLE, GRASS, HOPPER_MINECART, LEATHER_BOOTS, RABBIT_FOOT, RED_ROSE, REDSTONE_BLOCK, SANDSTONE,
	SIGN, SLIME_BALL, STICK
}
