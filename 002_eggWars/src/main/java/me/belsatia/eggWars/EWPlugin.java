/*
 * Starts the plugin by registering one EWListener, and handles /setloc, which saves an op's
 * position under Locations.<lobby|arene|mainlobby|item> for the listener's teleports and item
 * drops.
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

public class EWPlugin extends JavaPlugin{
	
	public void onDisable() {
		return;
	}
	
	public void onEnable() {
		PluginManager pm = getServer().getPluginManager();
		EWListener listener = new EWListener(this);
		pm.registerEvents(listener, this);
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cl, String[] args) {
		// The command is run in game; the console or a command block is told so.
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "Only a player can use this command");
			return true;
		}
		Player p = (Player) sender;
		if(cmd.getName().equalsIgnoreCase("setloc")) {
			if (p.isOp()) {
				// A missing or unknown name is refused before anything is written.
				if (args.length == 0 || (!args[0].equalsIgnoreCase("lobby")) && (!args[0].equalsIgnoreCase("arene"))
						&& (!args[0].equalsIgnoreCase("mainlobby")) && (!args[0].equalsIgnoreCase("item"))) {
					p.sendMessage(ChatColor.RED + "Wrong argument, try with /setloc <lobby|arene|mainlobby|item>");
				} else {
					
					FileConfiguration config = this.getConfig();
					
					Location Ploc = p.getLocation();
					
					double x = Ploc.getX();
					double y = Ploc.getY();
					double z = Ploc.getZ();
					
					// One world is saved for all points, so the most recent /setloc decides the
					// world that every location is read in.
					config.set("Locations.world", p.getWorld().getName());
					config.set("Locations."+args[0]+".x",  x);
					config.set("Locations."+args[0]+".y",  y);
					config.set("Locations."+args[0]+".z",  z);
					saveConfig();
					
					p.sendMessage(ChatColor.GREEN + "You have define: "+ args[0]);
					
				}
			} else {
				p.sendMessage(ChatColor.RED + "VYou don't have permission");
			}
			
			
			
		}
		
		return true;
	}
	
}
