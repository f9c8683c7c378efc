// Stand-in for the server's API (Bukkit 1.8): only what the EggWars plug-ins call.
package org.bukkit.event.entity;

import org.bukkit.event.Event;

public class CreatureSpawnEvent extends Event {
	private final SpawnReason spawnReason;

	public CreatureSpawnEvent(SpawnReason spawnReason) {
		this.spawnReason = spawnReason;
	}

	public SpawnReason getSpawnReason() {
		return spawnReason;
	}

	public enum SpawnReason {
		EGG
	}
}
