/* Stand-in for the Bukkit server API of a Minecraft server: only what the plug-in calls. */
package org.bukkit.entity;

/** Anything in a world that can take damage; players are the only kind the server here spawns. */
public abstract class Entity {
}
