// Stand-in for the server's API (Bukkit 1.8): only what the EggWars plug-ins call.
package org.bukkit.entity;

public enum EntityType {
	PLAYER, EGG, FIREBALL, WITHER_SKULL;

	public String getName() {
		return name().toLowerCase();
	}
}
