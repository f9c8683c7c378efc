/*
 * Plugin entry point that registers one EWListener, which holds all arena state. It also handles
 * /setloc, which stores an op's current position as the lobby, arene or mainlobby point in the
 * config the listener reads.
 */
package me.belsatia.eggWars;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class EWPlugin extends JavaPlugin {
	public void onDisable() {}
	
	public void onEnable() {
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(new EWListener(this), this);
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String cl, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "Seul un joueur peut utiliser cette commande");
			return true;
		}
		Player p = (Player)sender;
		if (cmd.getName().equalsIgnoreCase("setloc")) {
			if (p.isOp()){
				if (args.length > 0 && ((args[0].equalsIgnoreCase("lobby")) || (args[0].equalsIgnoreCase("arene"))|| (args[0].equalsIgnoreCase("mainlobby")))){
				FileConfiguration config = getConfig();
				Location Ploc = p.getLocation();
				double x = Ploc.getX();
				double y = Ploc.getY();
				double z = Ploc.getZ();
				// All three points share one world key, so each /setloc overwrites Locations.world
				// with the caller's current world.
				config.set("Locations.world", p.getWorld().getName());
				config.set("Locations." + args[0] + ".x", x);
				config.set("Locations." + args[0] + ".y", y);
				config.set("Locations." + args[0] + ".z", z);
				// The listener reads getConfig() on each use, so the saved point applies at once.
				saveConfig();
				p.sendMessage(ChatColor.GREEN + "Vous avez défini: " + args[0]);
				}else {
					p.sendMessage(ChatColor.RED + "Mauvais argument, essayer avec /setloc <lobby|arene|mainlobby>");
				}
			}else {
				p.sendMessage(ChatColor.RED + "Vous n'avez pas les permissions");
			}
		}
		// Every path returns true, so the server never prints the command's usage text.
		return true;
	}
}
