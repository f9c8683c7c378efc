// Stand-in for the server's API (Bukkit 1.8): only what the EggWars plug-ins call.
package org.bukkit.event.player;

import org.bukkit.entity.Egg;
import org.bukkit.entity.Player;

public class PlayerEggThrowEvent extends PlayerEvent {
	private final Egg egg;

	public PlayerEggThrowEvent(Player player, Egg egg) {
		super(player);
		this.egg = egg;
	}

	public Egg getEgg() {
		return egg;
	}
}
