/*
 * Runs one EggWars match at a time on a Bukkit server. The /ew command handler adds and removes
 * players in the shared pl list, reads arena settings from the plugin config, and calls timer once
 * an arena's minp count is reached. timer counts down once per second, teleports everyone to the
 * arena's player spawn, equips them through stuff, sets isStarted and starts timerItem, which
 * hands out a random item every 30 seconds. While isStarted is true, the other listeners block
 * drops, inventory clicks, block placing and hunger for players in pl, turn eggs into explosions
 * and run the right-click items. A leave or a death that leaves one player in a started game calls
 * win, and the caller then resets the flags.
 */
package me.belsatia.eggWars.Game;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.belsatia.eggWars.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Egg;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Player;
import org.bukkit.entity.WitherSkull;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerEggThrowEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.util.Vector;

/**
 * The fields hold the state of a single game: pl and the flags carry no arena name, and the arena
 * is known only through the params passed to timer and through the players.<name> config key.
 */
public class Events implements Listener  {

	private Main plugin;
	/**
	 * True from the last countdown tick until the game empties or is won; every in-game listener
	 * checks it first.
	 */
	public boolean isStarted = false;
	/**
	 * Set by each tick of the item task and cleared just before that task schedules its successor;
	 * timerItem schedules nothing while it is true.
	 */
	public boolean CDItem = false;
	/**
	 * Set on every countdown tick, so a further join that reaches minp does not start a second
	 * countdown.
	 */
	public boolean CDStarted = false;
	ArrayList<String> arena = new ArrayList<String>();
	ArrayList<Player> pl = new ArrayList<Player>();
	/**
	 * Seconds left in the countdown; set back to 10 whenever the countdown finishes or aborts.
	 */
	public int temps = 10;
	/**
	 * Scheduler id that lets the countdown runnable cancel itself; it is reset to 0 afterwards.
	 */
	public int task;
	/**
	 * Counts down only while isStarted is true, so at one tick per second a drop happens every 30
	 * seconds of play.
	 */
	public int tempsItem = 30;
	public int taskItem;
	public String label = ChatColor.DARK_GREEN + "[EggWars] ";
	public String erreur = ChatColor.RED + "Wrong arguments";
	public String noArena = ChatColor.RED + "This arena doesn't exist";
	public String rc = ChatColor.GOLD + "Right-click: ";

	public Events(Main instance) {
		this.plugin = instance;
	}

	@EventHandler
	public void playerCommand(PlayerCommandPreprocessEvent e) {
		// Reloaded on every command so that arenas added to the config since the last command are
		// recognised.
		arena.clear();
		arena.addAll(this.plugin.getConfig().getStringList("arenas"));
		Player p = e.getPlayer();
		String message = e.getMessage();
		String[] params = message.split(" ");
		FileConfiguration config = this.plugin.getConfig();
		// Matched case-insensitively on the raw message, e.g. "/EW join castle" splits into
		// ["/EW", "join", "castle"] and params[2] is the arena name.
		if (params[0].equalsIgnoreCase("/ew")) {
			if (params.length == 1){
				return;
			}else if (params[1].equalsIgnoreCase("join")) {
				if (config.get("mainlobby") != null) {
					if (params.length > 2) {
						if (arena.contains(params[2])) {
							// An arena is joinable only once its ".finish" key holds a value.
							if (config.get("arena." + params[2] + ".finish") != null) {
								if (!pl.contains(p)) {
									// pl.size() counts everyone in the game, e.g. with maxp 4 and
									// four players already in pl the fifth is told the arena is
									// full.
									if (pl.size() < config.getInt("arena." + params[2] + ".maxp")) {
										if (!isStarted) {
											pl.add(p);
											p.teleport(new Location(Bukkit.getWorld(this.plugin.getConfig().getString("arena." + params[2] + ".lobby.world")), this.plugin.getConfig().getDouble("arena." + params[2] + ".lobby.x"), this.plugin.getConfig().getDouble("arena." + params[2] + ".lobby.y"), this.plugin.getConfig().getDouble("arena." + params[2] + ".lobby.z")));
											// Stores the player's arena under players.<name>; win()
											// reads this key to find the reward, and leave sets it
											// back to null.
											config.set("players." + p.getName(), params[2]);
											// Sent after the add, so the third player in an arena
											// with maxp 8 shows [3/8] to all.
											for (Player pa : pl) {
												pa.sendMessage(label + ChatColor.GOLD + p.getName() + ChatColor.GRAY + " has joined the game " + ChatColor.GOLD + "[" + pl.size() + "/" + config.get("arena." + params[2] + ".maxp") + "]");
											}
											// e.g. with minp 4 and two players in pl, everyone is
											// told "Waiting for 2 player(s)"; at four, the
											// countdown starts unless one is already running.
											if (pl.size() >= config.getInt("arena." + params[2] + ".minp")) {
												if (!CDStarted) {
													if (!isStarted){
														timer(params);
													}else{
														Bukkit.broadcastMessage(label + ChatColor.RED + "The arena has already start");
													}
												}
											}else{
												int mank = config.getInt("arena." + params[2] + ".minp") - pl.size();
												for (Player p1 : pl) {
													p1.sendMessage(label + ChatColor.RED + "Waiting for " + mank + " player(s)");												
												}
											}
										}else{
											p.sendMessage(label + ChatColor.RED + "This arena has already start");
										}
									}else{
										p.sendMessage(label + ChatColor.RED + "The arena is full");
									}
								}else{
									p.sendMessage(label + ChatColor.RED + "You are already in this game");
								}
							}else{
								p.sendMessage(label + ChatColor.RED + "The arena isn't finish");
							}
						}else{
							p.sendMessage(label + noArena);
						}
					}else{
						p.sendMessage(label + erreur);
					}
				}else{
					p.sendMessage(label + ChatColor.RED + "The mainlobby isn't set");
				}
			}else if (params[1].equalsIgnoreCase("leave")) {	
				// The player is removed from pl, their inventory is emptied, their arena key is
				// cleared and they are sent to the main lobby; the remaining count then picks the
				// outcome.
				if (pl.contains(p)) {
					pl.remove(p);
					clear(p);
					config.set("players." + p.getName(), null);
					p.teleport(new Location(Bukkit.getWorld(this.plugin.getConfig().getString("mainlobby.world")),this.plugin.getConfig().getDouble("mainlobby.x"),this.plugin.getConfig().getDouble("mainlobby.y"),this.plugin.getConfig().getDouble("mainlobby.z")));
					p.sendMessage(label + ChatColor.RED + "You have left the arena");
					// When nobody is left, clearing CDItem lets the next call to timerItem
					// schedule a new item task.
					if (pl.size() == 0){
						isStarted = false;
						CDItem = false;
					}else if (pl.size() != 1){
						for (Player pa : pl) {
							pa.sendMessage(label + ChatColor.DARK_RED + p.getName() + ChatColor.RED + " has left the arena" + ". (" + pl.size() +" player(s) left)");
						}
					}else{
						// With one player left before the game has started, nothing happens here;
						// the countdown's own minp check aborts it on its next tick.
						if (isStarted){
							win();
							isStarted = false;
							CDItem = false;
						}
					}
				}else{
					p.sendMessage(label + ChatColor.RED + "You aren't in an arena");
				}
			}
		}
	}

	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent e) {
		Player p = e.getEntity();
		if (pl.contains(p)) {	
			pl.remove(p);
			if (pl.size() == 0){
				isStarted = false;
				CDItem = false;
			}else if (pl.size() != 1){
				for (Player pa : pl) {
					pa.sendMessage(label + ChatColor.DARK_RED + p.getName() + ChatColor.RED + " died in the arena" + ". (" + pl.size() +" player(s) left)");
				}
			}else{
				if (isStarted){
					win();
					isStarted = false;
					CDItem = false;
				}
			}
		}
	}

	@EventHandler
	public void onPlayerDropItem(PlayerDropItemEvent e) {
		if (isStarted){
			if (pl.contains(e.getPlayer())){
				e.setCancelled(true);
			}
		}
	}

	@EventHandler 
	public void clickInventory(InventoryClickEvent e) { 
		final Player p = (Player)e.getWhoClicked();
		if (isStarted){
			if (pl.contains(p)){
				e.setCancelled(true);
			}
		}
	}

	@EventHandler
	public void blockPlace(BlockPlaceEvent e){
		if (isStarted){
			if (pl.contains(e.getPlayer())){
				e.setCancelled(true);
			}
		}
	}

	@EventHandler
	public void foodChange(FoodLevelChangeEvent e){
		final Player p = (Player)e.getEntity();
		if (isStarted){
			if (pl.contains(p)){
				e.setCancelled(true);
			}
		}
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void egg(CreatureSpawnEvent event) {
		if (isStarted){
			if (event.getSpawnReason() == CreatureSpawnEvent.SpawnReason.EGG){
				event.setCancelled(true);
			}else if(event.getSpawnReason() == CreatureSpawnEvent.SpawnReason.EGG){
				event.setCancelled(false);
			}
		}
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void ex(PlayerEggThrowEvent e)  {
		if (isStarted){
			Egg egg = e.getEgg();
			egg.getWorld().createExplosion(egg.getLocation().getX(), egg.getLocation().getY(), egg.getLocation().getZ(), 3F, false, false);
			Player p = e.getPlayer();
			ItemStack egg1 = new ItemStack(Material.EGG, 1);
			p.getInventory().addItem(egg1);
		}
	}

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		if(p.isOp()){
			if(this.plugin.getConfig().get("mainlobby") == null){
				p.sendMessage(label + ChatColor.RED + "Don't forget to set the main lobby");
			}
		}
	}

	/**
	 * Repeats every 20 ticks starting at once, and params is captured so that params[2] names the
	 * arena on each tick. Trace: ticks one to ten show 10 down to 1 and set the XP level to match;
	 * on the eleventh tick temps is 0 and the game starts.
	 */
	public void timer(final String[] params){
		task = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this.plugin, new Runnable() {
			public void run() {
				CDStarted = true; 
				if (temps != 0){
					// Re-checked on each tick; if players left and the count is below minp, the
					// countdown cancels and resets, so a later join can start it again.
					if (pl.size() >= plugin.getConfig().getInt("arena." + params[2] + ".minp")){
						for (Player p : pl){
							p.sendMessage(label + ChatColor.GRAY + "The game start in : " + ChatColor.GOLD + temps);
							p.setLevel(temps);
						}
						temps--;
					}else{
						Bukkit.getServer().getScheduler().cancelTask(task);
						CDStarted = false; 
						task = 0;
						temps = 10;
						for (Player p : pl){
							p.sendMessage(label + ChatColor.RED + "There is no longer enough players to start");
						}
					}
				}else{
					// The task is cancelled first, then each player is moved to the arena's player
					// spawn and given a fresh kit by stuff.
					Bukkit.getServer().getScheduler().cancelTask(task);
					for (Player p : pl){
						p.teleport(new Location(Bukkit.getWorld(plugin.getConfig().getString("arena." + params[2] + ".player.world")), plugin.getConfig().getDouble("arena." + params[2] + ".player.x"), plugin.getConfig().getDouble("arena." + params[2] + ".player.y"), plugin.getConfig().getDouble("arena." + params[2] + ".player.z")));
						stuff(p);
						p.sendMessage(label + ChatColor.GOLD + "The game start");
					}
					timerItem();
					isStarted = true;
					CDStarted = false; 
					task = 0;
					temps = 10;
				}
			}
		}, 0, 20);
	}

	/**
	 * Each tick the task decrements tempsItem while a game runs. At 0 it cancels itself, resets to
	 * 30, gives out items, clears CDItem and calls timerItem again, so each drop is scheduled by
	 * the one before. While isStarted is false the task keeps ticking without counting, and each
	 * tick sets CDItem again.
	 */
	public void timerItem(){
		if (!CDItem){
			taskItem = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this.plugin, new Runnable() {
				public void run() {
					CDItem = true;
					if (tempsItem != 0){
						if (isStarted){
							tempsItem--;
						}
					}else{
						Bukkit.getServer().getScheduler().cancelTask(taskItem);
						tempsItem = 30;
						taskItem = 0;
						for (Player p : pl){
							// n is 0 to 8; values 2 to 7 each put one item into the hotbar slot of
							// that number, and 0, 1 and 8 give nothing, so the chance of an item
							// is 6 in 9. Example: n = 3 puts a fire charge into slot 3.
							int n = (int)(Math.random()*9);
							if (n == 7){
								// Only the slot is checked, not the item type, so any item already
								// in that slot counts as "already have".
								if (p.getInventory().getItem(n) == null){
									ItemStack s = new ItemStack(Material.STICK);
									ItemMeta meta = s.getItemMeta();
									meta.setDisplayName(rc + ChatColor.WHITE + "Jump ennemis who are close to you");
									s.setItemMeta(meta);
									p.getInventory().setItem(n,s);
								}else{
									p.sendMessage(label + ChatColor.RED + "You have already this item");
								}
							}else if (n == 2){
								if (p.getInventory().getItem(n) == null){
									p.sendMessage(label + ChatColor.GOLD + "You received an item");
									ItemStack ep = new ItemStack(Material.ENDER_PEARL);
									ItemMeta meta = ep.getItemMeta();
									meta.setDisplayName(rc + ChatColor.WHITE + "Just an enderpearl");
									ep.setItemMeta(meta);
									p.getInventory().setItem(n, ep);
								}else{
									p.sendMessage(label + ChatColor.RED + "You have already this item");
								}
							}else if (n == 3){
								if (p.getInventory().getItem(n) == null){
									p.sendMessage(label + ChatColor.GOLD + "You received an item");
									ItemStack f = new ItemStack(Material.FIREBALL);
									ItemMeta meta = f.getItemMeta();
									meta.setDisplayName(rc + ChatColor.WHITE + "Shoot a fireball");
									f.setItemMeta(meta);
									p.getInventory().setItem(n, f);
								}else{
									p.sendMessage(label + ChatColor.RED + "You have already this item");
								}
							}else if (n == 4){
								if (p.getInventory().getItem(n) == null){
									p.sendMessage(label + ChatColor.GOLD + "You received an item");
									ItemStack torch = new ItemStack(Material.REDSTONE_TORCH_ON);
									ItemMeta meta = torch.getItemMeta();
									meta.setDisplayName(rc + ChatColor.WHITE + "Heal you");
									torch.setItemMeta(meta);
									p.getInventory().setItem(n, torch);
								}else{
									p.sendMessage(label + ChatColor.RED + "You have already this item");
								}
							}else if (n == 5){
								if (p.getInventory().getItem(n) == null){
									p.sendMessage(label + ChatColor.GOLD + "You received an item");
									ItemStack foot = new ItemStack(Material.RABBIT_FOOT);
									// addUnsafeEnchantment allows level 10, above the
									// enchantment's normal maximum.
									foot.addUnsafeEnchantment(Enchantment.KNOCKBACK, 10);
									ItemMeta meta = foot.getItemMeta();
									meta.setDisplayName("Kick");
									foot.setItemMeta(meta);
									p.getInventory().setItem(n, foot);
								}else{
									p.sendMessage(label + ChatColor.RED + "You have already this item");
								}
							}else if (n == 6){
								if (p.getInventory().getItem(n) == null){
									p.sendMessage(label + ChatColor.GOLD + "You received an item");
									ItemStack star = new ItemStack(Material.NETHER_STAR);
									ItemMeta meta = star.getItemMeta();
									meta.setDisplayName(rc + ChatColor.WHITE + "Shoot a wither head");
									star.setItemMeta(meta);
									p.getInventory().setItem(n, star);
								}else{
									p.sendMessage(label + ChatColor.RED + "You have already this item");
								}
							}else{
								p.sendMessage(label + ChatColor.RED + "Bad luck! You don't received an item");
							}
						} 
						CDItem = false;
						timerItem();
					}
				}
			}, 0, 20);
		}
	}

	/**
	 * Armour slots are set to air explicitly before clear(), and updateInventory resends the
	 * result to the client.
	 */
	public static void clear(Player p){
		p.getInventory().setHelmet(new ItemStack(Material.AIR, 1));
		p.getInventory().setChestplate(new ItemStack(Material.AIR, 1));
		p.getInventory().setLeggings(new ItemStack(Material.AIR, 1));
		p.getInventory().setBoots(new ItemStack(Material.AIR, 1));
		p.getInventory().clear();
		p.updateInventory();
	}

	/**
	 * Resets health, food, XP and level, forces adventure mode, then fits diamond armour with
	 * unsafe enchantment levels and gives 16 eggs, which the egg listener turns into explosives.
	 */
	public static void stuff(Player p) {
		clear(p);
		p.setHealth(20.0);
		p.setMaxHealth(20.0);
		p.setFoodLevel(20);
		p.setExp(0);
		p.setLevel(0);
		if (p.getGameMode() != GameMode.ADVENTURE){
			p.setGameMode(GameMode.ADVENTURE);
		}
		ItemStack boots = new ItemStack(Material.DIAMOND_BOOTS, 1);
		boots.addUnsafeEnchantment(Enchantment.DURABILITY, 10);
		boots.addUnsafeEnchantment(Enchantment.PROTECTION_EXPLOSIONS, 5);
		boots.addUnsafeEnchantment(Enchantment.PROTECTION_FALL, 10);
		p.getInventory().setBoots(boots);
		ItemStack torse = new ItemStack(Material.DIAMOND_CHESTPLATE, 1);
		torse.addUnsafeEnchantment(Enchantment.DURABILITY, 10);
		torse.addUnsafeEnchantment(Enchantment.PROTECTION_EXPLOSIONS, 5);
		p.getInventory().setChestplate(torse);
		ItemStack jambes = new ItemStack(Material.DIAMOND_LEGGINGS, 1);
		jambes.addUnsafeEnchantment(Enchantment.DURABILITY, 10);
		jambes.addUnsafeEnchantment(Enchantment.PROTECTION_EXPLOSIONS, 5);
		p.getInventory().setLeggings(jambes);
		ItemStack tete = new ItemStack(Material.DIAMOND_HELMET, 1);
		tete.addUnsafeEnchantment(Enchantment.DURABILITY, 10);
		tete.addUnsafeEnchantment(Enchantment.PROTECTION_EXPLOSIONS, 5);
		p.getInventory().setHelmet(tete);
		ItemStack eggs = new ItemStack(Material.EGG, 16);
		p.getInventory().addItem(eggs);
	}

	/**
	 * Needs pl to be non-empty, since the first entry is taken as the winner. The reward comes
	 * from arena.<name>.reward, where the name is stored under players.<winner's name>, and is
	 * paid into the winner's own account.
	 */
	public void win(){
		Player winner = pl.get(0);
		String arenaName = this.plugin.getConfig().getString("players." + winner.getName());
		Main.economy.depositPlayer(winner.getName(), this.plugin.getConfig().getInt("arena." + arenaName + ".reward"));
		// Emptying pl here makes every pl check fail at once, even before the caller resets
		// isStarted.
		pl.clear();
		clear(winner);
		winner.sendMessage(label + ChatColor.GOLD + "You have win");
		winner.teleport(new Location(Bukkit.getWorld(this.plugin.getConfig().getString("mainlobby.world")),this.plugin.getConfig().getDouble("mainlobby.x"),this.plugin.getConfig().getDouble("mainlobby.y"),this.plugin.getConfig().getDouble("mainlobby.z")));
	}

	@EventHandler
	public void stick(PlayerInteractEvent e){
		Player p = e.getPlayer();
		Action a = e.getAction();
		if (isStarted){
			if (p.getItemInHand().getType() == Material.STICK){
				if (a == Action.RIGHT_CLICK_AIR || a == Action.RIGHT_CLICK_BLOCK){
					List<String> thrown = new ArrayList<String>();
					Iterator<Entity> en = p.getNearbyEntities(5.0, 5.0, 5.0).iterator();
					while(en.hasNext()){
						Entity es = en.next();
						thrown.add(es.getType().getName());
						es.setVelocity(new Vector(0 , 2 , 0));
					}
					ItemStack s = new ItemStack(Material.STICK, 1);
					ItemMeta meta = s.getItemMeta();
					meta.setDisplayName(rc + ChatColor.WHITE + "Jump ennemis who are close to you");
					s.setItemMeta(meta);
					p.getInventory().remove(s);
				}
			}
		}
	}

	@EventHandler
	public void heal(PlayerInteractEvent e){
		Player p = e.getPlayer();
		Action a = e.getAction();
		if (isStarted){
			if (p.getItemInHand().getType() == Material.REDSTONE_TORCH_ON){
				if (a == Action.RIGHT_CLICK_AIR || a == Action.RIGHT_CLICK_BLOCK){
					ItemStack torch = new ItemStack(Material.REDSTONE_TORCH_ON, 1);
					ItemMeta meta = torch.getItemMeta();
					meta.setDisplayName(rc + ChatColor.WHITE + "Heal you");
					torch.setItemMeta(meta);
					p.setFoodLevel(20);
					p.setHealth(20.0);
					p.getInventory().remove(torch);
					p.updateInventory();
				}
			}
		}
	}

	@EventHandler
	public void fireball(PlayerInteractEvent e){
		Player p = e.getPlayer();
		Action a = e.getAction();
		if (isStarted){
			if (p.getItemInHand().getType() == Material.FIREBALL){
				if (a == Action.RIGHT_CLICK_AIR){
					ItemStack f = new ItemStack(Material.FIREBALL, 1);
					// Passes the new projectile to the overload below, which makes it incendiary
					// with yield 0.
					fireball(p.launchProjectile(Fireball.class));
					ItemMeta meta = f.getItemMeta();
					meta.setDisplayName(rc + ChatColor.WHITE + "Shoot a fireball");
					f.setItemMeta(meta);
					p.getInventory().remove(f);
					p.updateInventory();
				}
				if (a == Action.RIGHT_CLICK_BLOCK){
					e.setCancelled(true);
				}
			}
		}
	}

	@EventHandler 
	public void wither(PlayerInteractEvent e){
		Player p = e.getPlayer();
		Action a = e.getAction();
		if (isStarted){
			if (p.getItemInHand().getType() == Material.NETHER_STAR){
				if (a == Action.RIGHT_CLICK_AIR || a == Action.RIGHT_CLICK_BLOCK){
					ItemStack star = new ItemStack(Material.NETHER_STAR, 1);
					ItemMeta meta = star.getItemMeta();
					meta.setDisplayName(rc + ChatColor.WHITE + "Shoot a wither head");
					star.setItemMeta(meta);
					wither(p.launchProjectile(WitherSkull.class));
					p.getInventory().remove(star);
					p.updateInventory();
				}
			}
		}
	}

	@EventHandler 
	public void WitherProjectile(EntityExplodeEvent event) {
		if(event.isCancelled())
			return;
		Entity entity = event.getEntity();
		if((entity instanceof WitherSkull)){
			event.setCancelled(true);
		}
	}

	public void fireball(Fireball fireball){
		// Yield 0 gives the explosion no power, while incendiary still lets it set fire.
		fireball.setIsIncendiary(true);
		fireball.setYield(0.0F);
	}

	public void wither(WitherSkull ws){
		// The skull is kept uncharged and, like the fireball, has yield 0.
		ws.setYield(0.0F);
		ws.setCharged(false);
	}
}
