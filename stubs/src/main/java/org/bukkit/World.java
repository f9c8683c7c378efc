// Stand-in for the server's API (Bukkit 1.8): only what the EggWars plug-ins call.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Sign;
import org.bukkit.inventory.ItemStack;

public class World {
	private final String name;
	/** The signs written in this world, by "x y z". */
	final Map<String, Sign> signs = new HashMap<>();

	World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void createExplosion(double x, double y, double z, float power, boolean setFire, boolean breakBlocks) {
		Bukkit.getServer().print("explosion at " + new Location(this, x, y, z) + " power " + power + " fire " + setFire + " breakBlocks " + breakBlocks);
	}

	public void dropItem(Location location, ItemStack item) {
		Bukkit.getServer().print("dropped " + item + " at " + location);
	}
}
