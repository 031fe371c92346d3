/* Stand-in for the Bukkit server API of a Minecraft server: only what the plug-in calls. */
package org.bukkit.command;

/** A command that a player can type. */
public class Command {
}
