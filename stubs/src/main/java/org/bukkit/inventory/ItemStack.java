// Stand-in for the server's API (Bukkit 1.8): only what the EggWars plug-ins call.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private int amount;
	private String displayName;
	private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public ItemStack(ItemStack item) {
		this(item.type, item.amount);
		displayName = item.displayName;
		enchantments.putAll(item.enchantments);
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void addUnsafeEnchantment(Enchantment enchantment, int level) {
		enchantments.put(enchantment, level);
	}

	/** A copy: changes reach the item through setItemMeta. */
	public ItemMeta getItemMeta() {
		// Even AIR gets a meta here, where Bukkit returns null for it.
		return new ItemMeta(displayName);
	}

	public void setItemMeta(ItemMeta meta) {
		// A null meta throws NullPointerException here, where Bukkit clears the meta.
		displayName = meta.getDisplayName();
	}

	/** The same item but for the amount. */
	public boolean isSimilar(ItemStack item) {
		return item != null && type == item.type && Objects.equals(displayName, item.displayName) && enchantments.equals(item.enchantments);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ItemStack && isSimilar((ItemStack) o) && amount == ((ItemStack) o).amount;
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, amount, displayName, enchantments);
	}

	@Override
	public String toString() {
		return type + " x" + amount + (displayName == null ? "" : " \"" + ChatColor.stripColor(displayName) + "\"")
				+ (enchantments.isEmpty() ? "" : " " + enchantments);
	}
}
