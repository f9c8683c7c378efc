// Stand-in for the server's API (Bukkit 1.8): only what the EggWars plug-ins call.
package org.bukkit.enchantments;

public enum Enchantment {
	KNOCKBACK, DURABILITY, PROTECTION_EXPLOSIONS, PROTECTION_FALL
}
