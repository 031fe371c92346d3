/* Stand-in for the Bukkit server API of a Minecraft server: only what the plug-in calls. */
package org.bukkit.inventory;

/** What owns an inventory; the plug-in's menus have none. */
public interface InventoryHolder {
}
