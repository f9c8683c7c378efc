// Stand-in for the server's API (Bukkit 1.8): only what the EggWars plug-ins call.
package org.bukkit.entity;

public class Fireball extends Entity {
	private float yield = 1;
	private boolean incendiary;

	public Fireball() {
		this(EntityType.FIREBALL);
	}

	Fireball(EntityType type) {
		super(type, null);
	}

	public float getYield() {
		return yield;
	}

	public void setYield(float yield) {
		this.yield = yield;
	}

	public boolean isIncendiary() {
		return incendiary;
	}

	public void setIsIncendiary(boolean incendiary) {
		this.incendiary = incendiary;
	}
}
