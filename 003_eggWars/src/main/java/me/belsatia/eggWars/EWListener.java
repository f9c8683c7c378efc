/*
 * Runs one EggWars arena held in memory. Join signs add players to the waiting list and send them
 * to the configured lobby. A Start sign launches a countdown that teleports everyone to the arena
 * and equips them. Deaths and Leave clicks remove players until one is left and wins. The sign,
 * death, win and timer code all share the Joueurs list and the isStarted and CDStarted flags, and
 * every location is rebuilt from the config keys Locations.world and
 * Locations.<lobby|arene|mainlobby>.x/y/z, which the setloc command writes.
 */
package me.belsatia.eggWars;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Egg;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerEggThrowEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;

public class EWListener implements Listener {

	// Initialisation ---------------------------------------------------------------------
	private EWPlugin plugin;
	
	/**
	 * Join limit, checked against Joueurs.size() on each Join click and shown on signs as
	 * [count/maxp]; /setmaxp changes it at runtime.
	 */
	public int maxp = 6;
	/**
	 * Number of players needed before the Start sign will launch the countdown; /setminp changes
	 * it at runtime.
	 */
	public int minp = 2;
	/**
	 * Players in the arena from joining until they die, leave or win; a player is listed at most
	 * once because Join checks contains first.
	 */
	public ArrayList<Player> Joueurs = new ArrayList<Player>();
	/**
	 * The Start sign sets it as soon as the countdown is scheduled, and win() clears it, as does
	 * the last player leaving or dying; while it is true, Join clicks are refused.
	 */
	public boolean isStarted = false;
	/**
	 * True while the countdown task is running: it is set on each run and cleared at zero. It
	 * blocks Leave clicks and a second Start.
	 */
	public boolean CDStarted = false;
	// Joueurs morts dans l'arene, qui reviennent au lobby principal
	public ArrayList<Player> Morts = new ArrayList<Player>();

	public EWListener(EWPlugin plugin) {
		this.plugin = plugin;
	}
	
	// Rejoindre Panneau -----------------------------------------------------------------------------------
	@EventHandler(priority = EventPriority.NORMAL)
	public void lobbySign(PlayerInteractEvent e) {
		// Handles right-clicks on Join signs. A player who is not listed, when there is room below
		// maxp and no game has started, is added to Joueurs and teleported to the lobby, and the
		// sign's third line is rewritten with the count.
		Player p = e.getPlayer();
		// Ignore les clics dans le vide ou sur autre chose qu'un panneau
		if(e.getClickedBlock() == null || !(e.getClickedBlock().getState() instanceof Sign)){
			return;
		}
		Sign s = (Sign) e.getClickedBlock().getState();
		String l1 = s.getLine(0);
		String l2 = s.getLine(1);
		if(e.getAction() == Action.RIGHT_CLICK_BLOCK && s instanceof Sign){
			// Lines are matched with contains, so the colour codes that onSignChange puts before
			// [EggWars] and Join do not stop the match; stripColor leaves these plain literals
			// unchanged.
			if(l1.contains(ChatColor.stripColor("[EggWars]")) && l2.contains(ChatColor.stripColor("Join"))){
				if(!Joueurs.contains(p)){
					if(Joueurs.size() < maxp){
							if(isStarted == false){
						s.setLine(2, "" + ChatColor.GREEN + "[" + Joueurs.size() + "/"+ maxp + "]");
						Joueurs.add(p);
									p.teleport(new Location(Bukkit.getWorld(plugin.getConfig().getString("Locations.world")), plugin.getConfig().getDouble("Locations.lobby.x"), plugin.getConfig().getDouble("Locations.lobby.y"), plugin.getConfig().getDouble("Locations.lobby.z")));
									p.sendMessage(ChatColor.GREEN + "Vous avez était téléporté dans le lobby [" + Joueurs.size() + "/"+maxp + "]");
													// Rewritten after the add so the sign shows the new
													// count: with 2 players already in and maxp 6, it
													// shows [3/6].
													s.setLine(2, "" + ChatColor.GREEN + "[" + Joueurs.size() + "/"+ maxp + "]");
												s.update();
									}else{
									p.sendMessage(ChatColor.RED + "L'arene a deja commencer");
										s.setLine(2, "" + ChatColor.DARK_PURPLE + "COMMENCER");
										s.update();
									}
						// Checked after a join succeeds or is refused because a game is running,
						// so the sign reads PLEIN as soon as Joueurs reaches maxp.
						if(maxp == Joueurs.size()){
							s.setLine(2, "" + ChatColor.RED  + "PLEIN");
							s.update();
						}
					}else{
						p.sendMessage(ChatColor.RED + "L'arène est pleine");
						s.setLine(2, "" + ChatColor.RED  + "PLEIN");
						s.update();
					}
				}else{
					p.sendMessage(ChatColor.RED + "Vous êtes deja dans l'arène");
				}
			}
		}
	}
	
	// Start ----------------------------------------------------------------
	@EventHandler(priority = EventPriority.NORMAL)
	public void startSign(PlayerInteractEvent e) {
		// Handles Start signs. It first resets line three to the minimum-player notice. With at
		// least minp players, and neither a countdown nor a game running, it calls timer() and
		// marks the game started; otherwise it broadcasts the reason.
		Player p = e.getPlayer();
		// Ignore les clics dans le vide ou sur autre chose qu'un panneau
		if(e.getClickedBlock() == null || !(e.getClickedBlock().getState() instanceof Sign)){
			return;
		}
		Sign s = (Sign) e.getClickedBlock().getState();
		String l1 = s.getLine(0);
		String l2 = s.getLine(1);
		if(e.getAction() == Action.RIGHT_CLICK_BLOCK && s instanceof Sign){
			if(l1.contains(ChatColor.stripColor("[EggWars]")) && l2.contains(ChatColor.stripColor("Start"))){
				
				s.setLine(2, ChatColor.RED + "Il faut " + minp + " joueurs");
				s.update();
				
				// Number of players still missing: minp 2 with 1 joined gives 1. It is only shown
				// when Joueurs.size() < minp, so the shown value is positive.
				int mank = minp - Joueurs.size();
				if(Joueurs.size() >= minp){

					if(CDStarted == false){
						if(isStarted == false){
							// isStarted is set right after scheduling, so a second Start click
							// before the task's first run is refused as an already started game.
							timer();
							isStarted = true;
						}else{
							Bukkit.broadcastMessage(ChatColor.RED + "L'arene a deja commencer");
						}
					}else{
						Bukkit.broadcastMessage(ChatColor.RED + "Le compte a rebours a deja commencer");
					}
				}else {
					Bukkit.broadcastMessage(ChatColor.RED + "Il n'y a pas assez de joueurs (il manque " + mank + " joueur(s)");
				}
			}
		}
	}
				
	// Quitter panneau ----------------------------------------------------------------
	
	@EventHandler(priority = EventPriority.NORMAL)
	public void leaveSign(PlayerInteractEvent e) {
		// Handles Leave signs. A listed player, outside a countdown, is stripped, removed from
		// Joueurs and sent to the main lobby. During a game this can end it, either with nobody
		// left or through win() when one player remains.
		Player p = e.getPlayer();
		// Ignore les clics dans le vide ou sur autre chose qu'un panneau
		if(e.getClickedBlock() == null || !(e.getClickedBlock().getState() instanceof Sign)){
			return;
		}
		Sign s = (Sign) e.getClickedBlock().getState();
		String l1 = s.getLine(0);
		String l2 = s.getLine(1);
		if(e.getAction() == Action.RIGHT_CLICK_BLOCK && s instanceof Sign){
			if(l1.contains(ChatColor.stripColor("[EggWars]")) && l2.contains(ChatColor.stripColor("Leave"))){
				if(Joueurs.contains(p)){
					if(CDStarted == false){
							clear(p); 
							Joueurs.remove(p);
								p.teleport(new Location(Bukkit.getWorld(plugin.getConfig().getString("Locations.world")), plugin.getConfig().getDouble("Locations.mainlobby.x"), plugin.getConfig().getDouble("Locations.mainlobby.y"), plugin.getConfig().getDouble("Locations.mainlobby.z")));
								Bukkit.broadcastMessage(ChatColor.DARK_RED + "Le joueur " + p.getName() + " a quitté l'arene");
									// With one player left, win() announces and removes them; with
									// zero, isStarted is cleared here and win() does nothing,
									// since it needs exactly one player.
									if(isStarted == true){
										if(Joueurs.size() == 0){
											isStarted = false;
											Bukkit.broadcastMessage(ChatColor.RED + "Personne n'a gagné...");
										}
										win();
										
										
									}
					}else {
						p.sendMessage(ChatColor.RED + "Vous ne pouvez pas quittez pendant le chargement");
					}
				}else{
					p.sendMessage(ChatColor.RED + "Vous n'êtes pas dans l'arene");
				}
			}
		}
	}
	
	// Mort dans l'arene + win ----------------------------------------------------
	
	@EventHandler
	public void playerDeath(PlayerDeathEvent e)
	  {
	    // Only deaths of listed players count. Their inventory and drops are cleared, and they
	    // move from Joueurs to Morts so that respawn() sends them to the main lobby. The same
	    // end-of-game check as the Leave sign then runs.
	    Player p = e.getEntity();
	    if (Joueurs.contains(p))
	    {
	                clear(p); 
	                // Le stuff ne tombe pas, et le joueur revient au lobby principal
	                e.getDrops().clear();
	                Morts.add(p);
	                Joueurs.remove(p);
	                p.teleport(new Location(Bukkit.getWorld(plugin.getConfig().getString("Locations.world")), plugin.getConfig().getDouble("Locations.mainlobby.x"), plugin.getConfig().getDouble("Locations.mainlobby.y"), plugin.getConfig().getDouble("Locations.mainlobby.z")));
	    	         p.sendMessage(ChatColor.RED + "Vous etes mort");
	    	         // The count is taken after removal: 3 players before a death prints il reste
	    	         // 2.
	    	         Bukkit.broadcastMessage(ChatColor.DARK_RED + "le joueur " + p.getName() + " est mort (il reste " + Joueurs.size() + " joueurs)");
	    	         // Comme au panneau Quitter, seule une partie commencée se gagne
	    	         if(isStarted == true){
	    	        	 if(Joueurs.size() == 0){
	    	        		 isStarted = false;
	    	        		 Bukkit.broadcastMessage(ChatColor.RED + "Personne n'a gagné...");
	    	        	 }
	    	        	 win();
	    	         }
	    }
	  }

	@EventHandler
	public void respawn(PlayerRespawnEvent e){
		// List.remove returns true only if the player was in Morts, so only arena deaths get the
		// main-lobby respawn point, and only once per death; other respawns keep the server
		// default.
		if(Morts.remove(e.getPlayer())){
			e.setRespawnLocation(new Location(Bukkit.getWorld(plugin.getConfig().getString("Locations.world")), plugin.getConfig().getDouble("Locations.mainlobby.x"), plugin.getConfig().getDouble("Locations.mainlobby.y"), plugin.getConfig().getDouble("Locations.mainlobby.z")));
		}
	}
	
	// Changé max/minplayer -----------------------------------------------------0
	
	@EventHandler
	public void onCommand(PlayerCommandPreprocessEvent e)
	{
	  // Intercepts /setminp and /setmaxp before normal command handling. The event is cancelled
	  // for both, even when the sender is refused or the argument is bad.
	  Player p = e.getPlayer();
	  String message = e.getMessage();
	  // Splits on single spaces, so /setmaxp 8 gives [/setmaxp, 8]. A double space gives an empty
	  // second entry, which fails the digit check below.
	  String[] params = message.split(" ");
	  if (params[0].equalsIgnoreCase("/setminp")) {
		      e.setCancelled(true);
		      if (!p.isOp()) {
		    	  p.sendMessage(ChatColor.RED + "Vous n'avez pas les permissions");
		    	  return;
		      }
		      // The pattern allows only an optional sign followed by digits, so zero and negative
		      // values are accepted; a number outside the int range still makes Integer.valueOf
		      // throw.
		      if (params.length < 2 || !params[1].matches("[-+]?\\d+")) {
		    	  p.sendMessage(ChatColor.RED + "Utilisation: /setminp <nombre>");
		    	  return;
		      }
		      minp = Integer.valueOf(params[1]);
		      p.sendMessage(ChatColor.GREEN + "Nombre minimum de joueurs: " + minp);
   }
	  if (params[0].equalsIgnoreCase("/setmaxp")) {
		      e.setCancelled(true);
		      if (!p.isOp()) {
		    	  p.sendMessage(ChatColor.RED + "Vous n'avez pas les permissions");
		    	  return;
		      }
		      if (params.length < 2 || !params[1].matches("[-+]?\\d+")) {
		    	  p.sendMessage(ChatColor.RED + "Utilisation: /setmaxp <nombre>");
		    	  return;
		      }
		      // The new limit applies from the next Join click; signs keep their old text until a
		      // click rewrites them.
		      maxp = Integer.valueOf(params[1]);
		      p.sendMessage(ChatColor.GREEN + "Nombre maximum de joueurs: " + maxp);
   }
	}
	
	// Win --------------------------------------------------------------------------------
	
	public void win(){
		// Ends the game only when exactly one player is listed. That player is announced, sent to
		// the main lobby, stripped and removed, and isStarted is cleared so Join works again.
		if(Joueurs.size() == 1){
			Player p = Joueurs.get(0);
			Bukkit.broadcastMessage("" + ChatColor.MAGIC + "OGC " + ChatColor.GOLD + "Le joueur " + ChatColor.DARK_GREEN + p.getName() + ChatColor.GOLD + " a gagner dans l'arene d'EggWars!!" + ChatColor.WHITE + " " + ChatColor.MAGIC + "OGC");
			p.teleport(new Location(Bukkit.getWorld(plugin.getConfig().getString("Locations.world")), plugin.getConfig().getDouble("Locations.mainlobby.x"), plugin.getConfig().getDouble("Locations.mainlobby.y"), plugin.getConfig().getDouble("Locations.mainlobby.z")));
			clear(p); 
			Joueurs.remove(0);
			isStarted = false;

		}
	}
	// Création des panneaux ------------------------------------------------------------------------------
	
	@EventHandler(priority = EventPriority.NORMAL)
	public void onSignChange(SignChangeEvent e){
		// Turns a sign typed as EggWars with join, leave or Start, in any letter case, into the
		// coloured form the click handlers look for; a Join sign gets the current count, such as
		// [0/6].
		Player p = e.getPlayer();
			if(e.getLine(0).equalsIgnoreCase("EggWars")){
					e.setLine(0,ChatColor.GREEN + "[EggWars]");
					if(e.getLine(1).equalsIgnoreCase("join")){
						e.setLine(1, ChatColor.DARK_AQUA  + "Join");
						e.setLine(2,ChatColor.GREEN + "[" + Joueurs.size() + "/"+maxp + "]");
						p.sendMessage(ChatColor.GREEN + "Vous avez créé un panneau pour rejoindre");
					}
					if(e.getLine(1).equalsIgnoreCase("leave")){
						e.setLine(1, ChatColor.DARK_AQUA + "Leave");
						p.sendMessage(ChatColor.GREEN + "Vous avez créé un panneau pour quitter");
					}
					if(e.getLine(1).equalsIgnoreCase("Start")){
						e.setLine(0,ChatColor.GREEN + "[EggWars]");
						e.setLine(1, ChatColor.DARK_AQUA + "Start");
						e.setLine(2, ChatColor.RED + "Il faut " + minp + " joueurs");
						
					}
			
		}
	}
	// Eggs --------------------------------------------------------------------------------------
	
	@EventHandler(priority = EventPriority.NORMAL)
	public void egg(CreatureSpawnEvent event) {
	    // Cancels mob spawns caused by a thrown egg, so eggs act only as the explosive projectile
	    // below; spawns with other reasons are left alone.
	    if (event.getSpawnReason() == CreatureSpawnEvent.SpawnReason.EGG) {
	        // Mob was spawned from someone throwing an egg, disable
	        event.setCancelled(true);
	    } else if (event.getSpawnReason() == CreatureSpawnEvent.SpawnReason.EGG) {
	        event.setCancelled(false);
	    }
	}
	
	//Explosion quand egg se cass ---------------------------------------------------------------

	@EventHandler(priority = EventPriority.NORMAL)
	public void ex(PlayerEggThrowEvent e) {
		
	    // Fires when a thrown egg lands. It makes a power-3 explosion at the egg with no fire and
	    // no block damage, then gives back one egg and fills the food bar, so each throw leaves
	    // the egg count unchanged.
	    Egg egg = e.getEgg();
	    egg.getWorld().createExplosion(egg.getLocation().getX(), 
	                                 egg.getLocation().getY(), 
	                                 egg.getLocation().getZ(), 3, false, false);
	    Player p = e.getPlayer();
	    ItemStack egg1 = new ItemStack(Material.EGG,1);
	    p.getInventory().addItem(egg1);
	    p.setFoodLevel(20);
	   
	}
	
	//Compte a rebours ----------------------------------------------------------------------------
	
    public int temps = 10;
    /**
     * Scheduler id of the countdown, used by run() to cancel itself and reset to 0 afterwards;
     * temps, declared above, counts the seconds left and goes back to 10 for the next game.
     */
    public int task;
   
    
	/**
	 * Schedules a repeating sync task with no delay and a 20-tick period, about once a second.
	 * Each run broadcasts temps and decrements it, so 10 down to 1 are announced. The run that
	 * finds 0 cancels the task, teleports every listed player to the arena, equips them with
	 * stuff(), and resets the counter.
	 */
	public void timer(){
		this.task = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable(){
				public void run() {
					
					// Set on each run rather than before scheduling, so it only becomes true at
					// the task's first run.
					CDStarted = true;
				if(temps == 0){
					   Bukkit.getServer().getScheduler().cancelTask(task);
	                   for(Player p: Joueurs){
	                	   p.teleport(new Location(Bukkit.getWorld(plugin.getConfig().getString("Locations.world")),plugin.getConfig().getDouble("Locations.arene.x"), plugin.getConfig().getDouble("Locations.arene.y"), plugin.getConfig().getDouble("Locations.arene.z")));
	                	    EWListener.stuff(p); 
	                	    
	                   } 
	                   Bukkit.broadcastMessage(ChatColor.GREEN + "La partie commence !");
	                  CDStarted = false;
	                  task = 0;
	                  temps = 10;
	            
	           } else {
	                  Bukkit.broadcastMessage(ChatColor.GREEN + "La partie commence dans : " + temps);
	                  temps--;
	           }
	           }}, 0L, 20L);
						 
	}
	
	//Clear -------------------------------------------------------------------------------
	
			
	public static void clear(Player p){
		// Empties the four armour slots and the main inventory; it is called when a player dies,
		// leaves or wins.
		p.getInventory().setHelmet(new ItemStack(Material.AIR, 1));
		p.getInventory().setChestplate(new ItemStack(Material.AIR, 1));
		p.getInventory().setLeggings(new ItemStack(Material.AIR, 1));
        p.getInventory().setBoots(new ItemStack(Material.AIR, 1));
        p.getInventory().clear();
	}
	
	//Stuff ---------------------------------------------------------------------------------
	
public static void stuff(Player p){
	// Resets health, food and experience and forces adventure mode. It then gives diamond armour
	// with enchantment levels past the normal caps, which addUnsafeEnchantment allows (Unbreaking
	// 10, Blast Protection 5, and Feather Falling 10 on the boots), plus 16 eggs.
	p.setHealth(20);
	p.setMaxHealth(20);
	p.setFoodLevel(20);
	p.setExp(0);
	p.setLevel(0);
	
		if(p.getGameMode() != GameMode.ADVENTURE){p.setGameMode(GameMode.ADVENTURE);}
	ItemStack boots = new ItemStack(Material.DIAMOND_BOOTS,1);
					boots.addUnsafeEnchantment(Enchantment.DURABILITY, 10);
					boots.addUnsafeEnchantment(Enchantment.PROTECTION_EXPLOSIONS, 5);
					boots.addUnsafeEnchantment(Enchantment.PROTECTION_FALL, 10);
					p.getInventory().setBoots(boots);
	ItemStack torse = new ItemStack(Material.DIAMOND_CHESTPLATE,1);
					torse.addUnsafeEnchantment(Enchantment.DURABILITY, 10);
					torse.addUnsafeEnchantment(Enchantment.PROTECTION_EXPLOSIONS, 5);
					p.getInventory().setChestplate(torse);
	ItemStack jambes = new ItemStack(Material.DIAMOND_LEGGINGS,1);
					jambes.addUnsafeEnchantment(Enchantment.DURABILITY, 10);
					jambes.addUnsafeEnchantment(Enchantment.PROTECTION_EXPLOSIONS, 5);
					p.getInventory().setLeggings(jambes);
	ItemStack tete = new ItemStack(Material.DIAMOND_HELMET,1);
					tete.addUnsafeEnchantment(Enchantment.DURABILITY, 10);
					tete.addUnsafeEnchantment(Enchantment.PROTECTION_EXPLOSIONS, 5);
					p.getInventory().setHelmet(tete);
	ItemStack eggs = new ItemStack(Material.EGG,16);
					p.getInventory().addItem(eggs);
					p.sendMessage(ChatColor.GREEN + "Vous avez reçu votre stuff");
				}
}
