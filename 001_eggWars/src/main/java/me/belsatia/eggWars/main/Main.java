/*
 * Runs an EggWars game plugin on a Bukkit server. On enable it registers the Events listener,
 * loads saved arena names from the "arenas" config list into memory and hooks a Vault Economy
 * provider; without a provider it disables itself. The /ew command lets an operator build arenas
 * as config sections under "arena.<name>", holding lobby and spawn coordinates, player limits and
 * a reward, and saves the config after each change. The in-memory arena list decides whether a
 * name exists, and it is copied into "arenas" on create, on remove and on disable.
 */
package me.belsatia.eggWars.main;

import java.util.ArrayList;

import me.belsatia.eggWars.Game.Events;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{

	/**
	 * Writes the in-memory names to "arenas" before clearing the list, so arenas created or
	 * removed during the session are on disk for the next enable.
	 */
	@Override 
	public void onDisable() {
		
		getConfig().set("arenas", arena);
		saveConfig();
		arena.clear();
		
	}
	@Override
	public void onEnable(){

		PluginManager pm = getServer().getPluginManager();
        pm.registerEvents(new Events(this), this);
	    
	    // getStringList gives an empty list when "arenas" is missing, as on a first run, so the
	    // plugin then starts with no arenas.
	    arena.addAll(getConfig().getStringList("arenas"));
        getConfig().createSection("null");
        
        saveConfig();
        
        // When no economy is found the plugin is disabled, which also runs onDisable and writes
        // the arena list back.
        if (!setupEconomy()) {
            getServer().getPluginManager().disablePlugin(this);
            return;
        }

        setupEconomy();
		
	}
	
	/**
	 * Prefix put before most replies so players can tell which plugin sent them.
	 */
	public String label = ChatColor.DARK_GREEN+"[EggWars] ";
	public String erreur = ChatColor.RED+"Wrong arguments";
	public String noArena = ChatColor.RED+"This arena doesn't exist";
	
	/**
	 * Arena names in creation order; contains uses String.equals, so "Map1" and "map1" count as
	 * two different arenas.
	 */
	ArrayList<String> arena = new ArrayList<String>(); 
	
	/**
	 * Always returns true, so Bukkit never prints the command's usage text; error feedback comes
	 * only from the messages sent here.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String cl, String[] args){
		
		// Only a player can run the subcommands; the console or a command block is told so.
		if (!(sender instanceof Player)) {
			sender.sendMessage(label+ChatColor.RED+"Only a player can use this command");
			return true;
		}
		Player p = (Player) sender;
		
		FileConfiguration config = getConfig();
		
		// cl is the label the player typed, so only "ew" in any letter case reaches the
		// subcommands.
		if(cl.equalsIgnoreCase("ew")){				
			// Every subcommand needs operator status; create also checks the ew.create permission.
			if(p.isOp()){		
				if(args.length== 0){	
					p.sendMessage(ChatColor.AQUA+"---------------------------");
					p.sendMessage(ChatColor.AQUA+"Plugin created by  "+ChatColor.DARK_GREEN+"Nightfern");
					p.sendMessage(ChatColor.AQUA+"---------------------------");
				}		
				else{						
					if(args[0].equalsIgnoreCase("help")){		
						help(p);
					}		
					else if(args[0].equalsIgnoreCase("create")){
						if(p.hasPermission("ew.create")){
							// Taken only while the config has no "arenas" key, that is before any
							// arena list has been written; no duplicate check is needed because
							// the loaded list is then empty.
							if(args.length > 1 && !config.contains("arenas")){	
								
								arena.add(args[1]);
								config.createSection("arenas");
								saveConfig();
								// Builds the arena skeleton: lobby and player positions start as
								// empty sections until setlobby and setspawn fill them.
								config.createSection("arena."+args[1]);
								config.createSection("arena."+args[1]+".lobby");
								config.createSection("arena."+args[1]+".lobby.world");
								config.createSection("arena."+args[1]+".lobby.x");
								config.createSection("arena."+args[1]+".lobby.y");
								config.createSection("arena."+args[1]+".lobby.z");
								config.createSection("arena."+args[1]+".player");
								config.createSection("arena."+args[1]+".player.world");
								config.createSection("arena."+args[1]+".player.x");
								config.createSection("arena."+args[1]+".player.y");
								config.createSection("arena."+args[1]+".player.z");
								config.createSection("arena."+args[1]+".minp");	
								config.createSection("arena."+args[1]+".maxp");	
								config.createSection("arena."+args[1]+".reward");	
								
								
								config.createSection("arenas");
								config.set("arenas", arena);
								
								// Defaults for a new arena: no reward, at least 2 and at most 6
								// players.
								config.set("arena."+args[1]+".reward", 0);
								config.set("arena."+args[1]+".minp", 2);
								config.set("arena."+args[1]+".maxp", 6);
								
								saveConfig();
								
								p.sendMessage(label+ChatColor.GOLD+args[1]+ChatColor.GREEN+" has been created with success");
								
							}else if(args.length> 1){	
						
							
								// The duplicate check uses the in-memory list, not the config
								// sections.
								if(!arena.contains(args[1])){	
									arena.add(args[1]);
									config.createSection("arena."+args[1]);
									config.createSection("arena."+args[1]+".lobby");
									config.createSection("arena."+args[1]+".lobby.world");
									config.createSection("arena."+args[1]+".lobby.x");
									config.createSection("arena."+args[1]+".lobby.y");
									config.createSection("arena."+args[1]+".lobby.z");
									config.createSection("arena."+args[1]+".player");
									config.createSection("arena."+args[1]+".player.world");
									config.createSection("arena."+args[1]+".player.x");
									config.createSection("arena."+args[1]+".player.y");
									config.createSection("arena."+args[1]+".player.z");
									config.createSection("arena."+args[1]+".minp");	
									config.createSection("arena."+args[1]+".maxp");
									config.createSection("arena."+args[1]+".reward");
									
									config.createSection("arenas");
									config.set("arenas", arena);
									
									config.set("arena."+args[1]+".minp", 2);
									config.set("arena."+args[1]+".maxp", 6);
									config.set("arena."+args[1]+".reward", 0);
									
									saveConfig();
									
									p.sendMessage(label+ChatColor.GOLD+args[1]+ChatColor.GREEN+" has been created with success");
								}else{
									p.sendMessage(label+ChatColor.RED+"This arena already exist");
								}
							}else{
								p.sendMessage(label+erreur);
							}
						}else{
							p.sendMessage(label+ChatColor.RED+"You don't have permission");
						}
					}	
					else if(args[0].equalsIgnoreCase("setmainlobby")){	
						// Only the world name and x, y, z are stored; yaw and pitch are not kept,
						// and any extra arguments are ignored.
						Location ploc = p.getLocation();
						
						config.set("mainlobby.world", p.getWorld().getName());
						config.set("mainlobby.x", ploc.getX());
						config.set("mainlobby.y", ploc.getY());
						config.set("mainlobby.z", ploc.getZ());
						
						saveConfig();
						p.sendMessage(label+ChatColor.GREEN+"Main lobby set");
					}		
					
					else if(args[0].equalsIgnoreCase("setlobby")){	
						// Both setlobby and setspawn overwrite the position with wherever the
						// player stands now, so running them again moves the point.
						if(args.length > 1){														
							
							if(arena.contains(args[1])){
								Location ploc = p.getLocation();
								
								config.set("arena."+args[1]+".lobby.world", p.getWorld().getName());
								config.set("arena."+args[1]+".lobby.x", ploc.getX());
								config.set("arena."+args[1]+".lobby.y", ploc.getY());
								config.set("arena."+args[1]+".lobby.z", ploc.getZ());
								
								saveConfig();
								p.sendMessage(label+ChatColor.GREEN+"Lobby set for the arena "+ChatColor.GOLD+args[1]);
								
								
							}else{
								p.sendMessage(label+noArena);
							}
						}else{
							p.sendMessage(label+erreur);
						}
					}
					
					else if(args[0].equalsIgnoreCase("setspawn")){	
						if(args.length > 1){														
							
							if(arena.contains(args[1])){
								Location ploc = p.getLocation();
								
								config.set("arena."+args[1]+".player.world", p.getWorld().getName());
								config.set("arena."+args[1]+".player.x", ploc.getX());
								config.set("arena."+args[1]+".player.y", ploc.getY());
								config.set("arena."+args[1]+".player.z", ploc.getZ());
								
								saveConfig();
								p.sendMessage(label+ChatColor.GREEN+"Player spawn set for the arena "+ChatColor.GOLD+args[1]);
								
								
							}else{
								p.sendMessage(label+noArena);
							}
						}else{
							p.sendMessage(label+erreur);
						}
					}
					else if(args[0].equalsIgnoreCase("finish")){	
						if(args.length > 1){														
							
							if(arena.contains(args[1])){
								// An unset lobby still holds the empty section made by create, not
								// a String, so equals fails. The player must also stand in the
								// same world as both saved points.
								if (p.getWorld().getName().equals(config.get("arena."+args[1]+".lobby.world"))){
									if (p.getWorld().getName().equals(config.get("arena."+args[1]+".player.world"))){
										
										// Marks the arena as done with the string "finish";
										// nothing in this class reads it back.
										config.set("arena."+args[1]+".finish", "finish");
										
										saveConfig();
										p.sendMessage(label+ChatColor.GREEN+"You have succesfully finished the arena "+ChatColor.GOLD+args[1]);
									}else{
										p.sendMessage(label+ChatColor.RED+"You can't finish the arena, the player's spawn isn't set");
									}
								}else{
									p.sendMessage(label+ChatColor.RED+"You can't finish the arena, the lobby isn't set");
								}
							}else{
								p.sendMessage(label+noArena);
							}
						}else{
							p.sendMessage(label+erreur);
						}
					}
					
					else if(args[0].equalsIgnoreCase("setmin")){	
						// The pattern allows an optional sign, so "-3" is stored as is. A digit
						// string past int range, such as 3000000000, matches the pattern, but
						// Integer.valueOf then throws.
						if(args.length > 2 && args[2].matches("[-+]?\\d+")){														
							
							if(arena.contains(args[1])){
								
								// A value that is not a whole number was refused above as wrong
								// arguments. No range is applied, and min is not compared with max.
								config.set("arena."+args[1]+".minp", Integer.valueOf(args[2]));
								
								saveConfig();
								p.sendMessage(label+ChatColor.GREEN+"Minimum player set for the arena "+ChatColor.GOLD+args[1]+ChatColor.GREEN+" at "+ChatColor.GOLD+args[2]);
								
								
							}else{
								p.sendMessage(label+noArena);
							}
						}else{
							p.sendMessage(label+erreur);
						}
					}
					
					else if(args[0].equalsIgnoreCase("setmax")){	
						// Same checks as setmin; the new maximum is not compared with the stored
						// minimum.
						if(args.length > 2 && args[2].matches("[-+]?\\d+")){														
							
							if(arena.contains(args[1])){
								
								config.set("arena."+args[1]+".maxp", Integer.valueOf(args[2]));
								
								saveConfig();
								p.sendMessage(label+ChatColor.GREEN+"Maximum player set for the arena "+ChatColor.GOLD+args[1]+ChatColor.GREEN+" at "+ChatColor.GOLD+args[2]);
								
								
							}else{
								p.sendMessage(label+noArena);
							}
						}else{
							p.sendMessage(label+erreur);
						}
					}
					
					else if(args[0].equalsIgnoreCase("setreward")){	
						// The reward is stored as a whole number; negative values pass the pattern
						// too.
						if(args.length > 2 && args[2].matches("[-+]?\\d+")){														
							
							if(arena.contains(args[1])){
								
								config.set("arena."+args[1]+".reward", Integer.valueOf(args[2]));
								
								saveConfig();
								p.sendMessage(label+ChatColor.GREEN+"Reward set for the arena "+ChatColor.GOLD+args[1]+ChatColor.GREEN+" at "+ChatColor.GOLD+args[2]);
								
								
							}else{
								p.sendMessage(label+noArena);
							}
						}else{
							p.sendMessage(label+erreur);
						}
					}
					
					
					else if(args[0].equalsIgnoreCase("remove")){	
						if(args.length > 1){														
							
							if(arena.contains(args[1])){
								
								// Removes the first matching name; the config section for the
								// arena is then deleted as a whole by setting it to null.
								arena.remove(args[1]);
								
								config.set("arena."+args[1], null);
								// The stored list stays a copy of the in-memory one.
								config.set("arenas", arena);
								
								saveConfig();
								p.sendMessage(label+ChatColor.GREEN+"You have succesfully deleted the arena "+ChatColor.GOLD+args[1]);
								
								
							}else{
								p.sendMessage(label+noArena);
							}
						}else{
							p.sendMessage(label+erreur);
						}
					}					
					else if(args[0].equalsIgnoreCase("leave") || args[0].equalsIgnoreCase("join")){
							
					}				
					else{				
						// Any unknown subcommand falls back to the help listing.
						help(p);						
					}												
				}								
			}else{
				p.sendMessage(label+ChatColor.RED+"You don't have permission");
			}
		}						
		return true;		
	}	
	/**
	 * Sends one usage line per subcommand, each with the plugin prefix.
	 */
	public void help(Player p){
		p.sendMessage(label+ChatColor.AQUA+"/ew setmainlobby: "+ChatColor.GRAY+"Set the main lobby");
		p.sendMessage(label+ChatColor.AQUA+"/ew create <arena>: "+ChatColor.GRAY+"Create an arena");
		p.sendMessage(label+ChatColor.AQUA+"/ew setlobby <arena>: "+ChatColor.GRAY+"Set the lobby of an arena");
		p.sendMessage(label+ChatColor.AQUA+"/ew setspawn <arena>: "+ChatColor.GRAY+"Set the spawn of the players in the arena");
		p.sendMessage(label+ChatColor.AQUA+"/ew finish <arena>: "+ChatColor.GRAY+"Finish an arena");
		p.sendMessage(label+ChatColor.AQUA+"/ew join <arena>: "+ChatColor.GRAY+"Join an arena");
		p.sendMessage(label+ChatColor.AQUA+"/ew leave: "+ChatColor.GRAY+"Leave an arena");
		p.sendMessage(label+ChatColor.AQUA+"/ew setmin <arena> <number>: "+ChatColor.GRAY+"Set the minimum players");
		p.sendMessage(label+ChatColor.AQUA+"/ew setmax <arena>: "+ChatColor.GRAY+"Set the maximum players");
		
	}
	/**
	 * Static, so it can be read through the class without a plugin instance; it stays null until
	 * setupEconomy finds a provider.
	 */
	public static Economy economy = null;

    /**
     * Looks up the Vault Economy registration in Bukkit's services manager. It returns true only
     * when a provider was found and stored in economy.
     */
    private boolean setupEconomy() {
        RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(Economy.class);
        if (economyProvider != null) {
            economy = economyProvider.getProvider();
        }

        return (economy != null);
    }
	
}
