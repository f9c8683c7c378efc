// Stand-in for the server's API (Bukkit 1.8): only what the EggWars plug-ins call.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Entity {
	private final EntityType type;
	Location location;

	public Entity(EntityType type, Location location) {
		this.type = type;
		this.location = location;
	}

	public EntityType getType() {
		return type;
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	/**
	 * Only prints it, unlike Bukkit, where the entity then moves.
	 */
	public void setVelocity(Vector velocity) {
		Bukkit.getServer().print(this + " velocity " + velocity);
	}

	@Override
	public String toString() {
		return type.getName();
	}
}
