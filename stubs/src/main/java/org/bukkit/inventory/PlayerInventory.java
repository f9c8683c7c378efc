// Stand-in for the server's API (Bukkit 1.8): only what the EggWars plug-ins call.
package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.Material;

public class PlayerInventory {
	private final ItemStack[] slots = new ItemStack[36];
	/** Helmet, chestplate, leggings, boots. */
	private final ItemStack[] armour = new ItemStack[4];

	public void setHelmet(ItemStack item) {
		armour[0] = item;
	}

	public void setChestplate(ItemStack item) {
		armour[1] = item;
	}

	public void setLeggings(ItemStack item) {
		armour[2] = item;
	}

	public void setBoots(ItemStack item) {
		armour[3] = item;
	}

	/** Empties the slots; the armour stays. */
	public void clear() {
		Arrays.fill(slots, null);
	}

	public ItemStack getItem(int slot) {
		return slots[slot];
	}

	public void setItem(int slot, ItemStack item) {
		slots[slot] = item;
	}

	/** Stacks each item on one of the same kind, else puts it in the first empty slot. */
	public void addItem(ItemStack... items) {
		for (ItemStack item : items) {
			int slot = -1;
			for (int i = 0; i < slots.length; i++) {
				if (item.isSimilar(slots[i])) {
					slot = i;
					break;
				}
				if (slots[i] == null && slot < 0) {
					slot = i;
				}
			}
			if (slot >= 0 && slots[slot] == null) {
				slots[slot] = new ItemStack(item);
			} else if (slot >= 0) {
				slots[slot].setAmount(slots[slot].getAmount() + item.getAmount());
			}
		}
	}

	/** Removes every stack equal to the item, amount included. */
	public void remove(ItemStack item) {
		for (int i = 0; i < slots.length; i++) {
			if (item.equals(slots[i])) {
				slots[i] = null;
			}
		}
	}

	/** Takes the items' amounts from the stacks of the same kind, first stacks first. */
	public void removeItem(ItemStack... items) {
		for (ItemStack item : items) {
			int left = item.getAmount();
			for (int i = 0; i < slots.length && left > 0; i++) {
				if (item.isSimilar(slots[i])) {
					int taken = Math.min(left, slots[i].getAmount());
					left -= taken;
					slots[i].setAmount(slots[i].getAmount() - taken);
					if (slots[i].getAmount() == 0) {
						slots[i] = null;
					}
				}
			}
		}
	}

	public ItemStack[] getContents() {
		return slots;
	}

	public ItemStack[] getArmorContents() {
		return armour;
	}

	public int first(Material type) {
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] != null && slots[i].getType() == type) {
				return i;
			}
		}
		return -1;
	}

	/** Takes one item from the slot and returns it, or null when the slot is empty. */
	public ItemStack takeOne(int slot) {
		ItemStack item = slots[slot];
		if (item == null) {
			return null;
		}
		ItemStack one = new ItemStack(item);
		one.setAmount(1);
		item.setAmount(item.getAmount() - 1);
		if (item.getAmount() <= 0) {
			slots[slot] = null;
		}
		return one;
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder("armour:");
		for (ItemStack item : armour) {
			if (item != null && item.getType() != Material.AIR) {
				text.append(" [").append(item).append("]");
			}
		}
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] != null) {
				text.append("; slot ").append(i).append(": ").append(slots[i]);
			}
		}
		return text.toString();
	}
}
