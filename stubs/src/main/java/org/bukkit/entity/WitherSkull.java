// Stand-in for the server's API (Bukkit 1.8): only what the EggWars plug-ins call.
package org.bukkit.entity;

public class WitherSkull extends Fireball {
	private boolean charged;

	public WitherSkull() {
		super(EntityType.WITHER_SKULL);
	}

	public void setCharged(boolean charged) {
		this.charged = charged;
	}

	@Override
	public String toString() {
		return (charged ? "charged " : "") + super.toString();
	}
}
