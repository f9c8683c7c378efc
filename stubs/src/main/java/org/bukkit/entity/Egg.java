// Stand-in for the server's API (Bukkit 1.8): only what the EggWars plug-ins call.
package org.bukkit.entity;

import org.bukkit.Location;

public class Egg extends Entity {
	public Egg(Location location) {
		super(EntityType.EGG, location);
	}
}
