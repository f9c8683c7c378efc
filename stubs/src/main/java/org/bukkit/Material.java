// Stand-in for the server's API (Bukkit 1.8): only what the EggWars plug-ins call.
package org.bukkit;

public enum Material {
	AIR, EGG, STICK, ENDER_PEARL, FIREBALL, REDSTONE_TORCH_ON, RABBIT_FOOT, NETHER_STAR,
	DIAMOND_HELMET, DIAMOND_CHESTPLATE, DIAMOND_LEGGINGS, DIAMOND_BOOTS
}
