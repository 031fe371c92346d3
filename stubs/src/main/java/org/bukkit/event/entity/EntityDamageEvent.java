/* Stand-in for the Bukkit server API of a Minecraft server: only what the plug-in calls. */
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

/** An entity takes damage; cancelled, it takes none. */
public class EntityDamageEvent extends Event {

	private final Entity entity;

	public EntityDamageEvent(Entity entity) {
		this.entity = entity;
	}

	public Entity getEntity() {
		return entity;
	}
}
