// Stand-in for Vault's economy API: only what the EggWars plug-ins call.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;

/** Stands in for Vault and an economy plug-in: player accounts by name, each with its balance. */
public class Economy {
	private final Map<String, Double> balances = new HashMap<>();

	public void depositPlayer(String name, double amount) {
		double balance = balances.merge(name, amount, Double::sum);
		Bukkit.getServer().print("deposit " + amount + " to " + name + ", balance " + balance);
	}
}
