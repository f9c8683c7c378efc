// Stand-in for the server's API (Bukkit 1.8): only what the EggWars plug-ins call.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends Entity implements CommandSender {
	private final String name;
	private final boolean op;
	private final PlayerInventory inventory = new PlayerInventory();
	private double health = 20, maxHealth = 20;
	private int foodLevel = 20, level;
	private float exp;
	private GameMode gameMode = GameMode.SURVIVAL;
	private int heldSlot;
	private boolean dead;

	public Player(String name, boolean op, Location location) {
		super(EntityType.PLAYER, location);
		this.name = name;
		this.op = op;
	}

	public String getName() {
		return name;
	}

	public Player getPlayer() {
		return this;
	}

	public boolean isOp() {
		return op;
	}

	/** Ops hold every permission, as plugin.yml permissions default to op. */
	public boolean hasPermission(String permission) {
		return op;
	}

	public void sendMessage(String message) {
		Bukkit.getServer().print("[" + name + "] " + message);
	}

	/** A dead player stays where they died until they respawn. */
	public void teleport(Location location) {
		if (dead) {
			return;
		}
		this.location = location;
		Bukkit.getServer().print(name + " teleported to " + location);
	}

	public void setDead(boolean dead) {
		this.dead = dead;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	/**
	 * An empty body here, where Bukkit sends the player's inventory to the client again.
	 */
	public void updateInventory() {
	}

	public void setHeldItemSlot(int slot) {
		heldSlot = slot;
	}

	public int getHeldItemSlot() {
		return heldSlot;
	}

	public ItemStack getItemInHand() {
		ItemStack item = inventory.getItem(heldSlot);
		return item == null ? new ItemStack(Material.AIR) : item;
	}

	/**
	 * No range check here, where Bukkit throws IllegalArgumentException for health below zero or
	 * above the maximum.
	 */
	public void setHealth(double health) {
		this.health = health;
	}

	public void setMaxHealth(double maxHealth) {
		this.maxHealth = maxHealth;
	}

	public int getFoodLevel() {
		return foodLevel;
	}

	public void setFoodLevel(int foodLevel) {
		this.foodLevel = foodLevel;
	}

	public void setExp(float exp) {
		this.exp = exp;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	/** The other players in a box of the given half sizes around this one. */
	public List<Entity> getNearbyEntities(double x, double y, double z) {
		List<Entity> near = new ArrayList<>();
		for (Player other : Bukkit.getServer().getOnlinePlayers()) {
			Location l = other.getLocation();
			if (other != this && l.getWorld() == getWorld() && Math.abs(l.getX() - location.getX()) <= x
					&& Math.abs(l.getY() - location.getY()) <= y && Math.abs(l.getZ() - location.getZ()) <= z) {
				near.add(other);
			}
		}
		return near;
	}

	/** The projectile leaves from the player's place and bursts on the next tick. */
	public <T extends Entity> T launchProjectile(Class<? extends T> type) {
		T projectile;
		try {
			// Only a class with a public constructor taking nothing can be launched here, so Egg
			// fails with IllegalArgumentException, unlike Bukkit.
			projectile = type.getConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(e);
		}
		projectile.location = location;
		Bukkit.getServer().launch(name, projectile);
		return projectile;
	}

	@Override
	public String toString() {
		return name;
	}

	public String describe() {
		return name + " in " + location + ", health " + health + "/" + maxHealth + ", food " + foodLevel + ", level " + level
				+ ", exp " + exp + ", " + gameMode + ", holds slot " + heldSlot + "; " + inventory;
	}
}
