/*
 * Runs one EggWars arena on a Bukkit server from a single listener whose fields hold the shared
 * game state: the Joueurs list of joined players, isStarted, the countdown flag CDStarted and the
 * Morts list of dead players. Signs whose first line holds "[EggWars]" let a player join and be
 * teleported to the lobby, start the game, or leave. Starting calls timer(), which after a
 * ten-second countdown sends every joined player to the arena with a kit and then calls
 * timerItem() to drop a random item about every thirty seconds. Dying and leaving remove players
 * and call win(), which ends the game when one player remains. Other handlers give sticks,
 * torches, fire charges, nether stars and eggs their effects.
 */
package me.belsatia.eggWars;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Sign;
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
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerEggThrowEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class EWListener implements Listener {

	/**
	 * Supplies the config that holds the saved locations read by every teleport.
	 */
	private EWPlugin plugin;
	public EWListener(EWPlugin plugin) {
		this.plugin = plugin;
	}

	/**
	 * The player limits start at 6 and 2, and /setmaxp and /setminp change them while the server
	 * runs.
	 */
	public int maxp = 6;
	public int minp = 2;
	/**
	 * A player leaves this list through the Leave sign, by dying, or as the winner in win().
	 */
	public ArrayList<Player> Joueurs = new ArrayList<>();
	/**
	 * Turns true as soon as the Start sign schedules the countdown, so joins are refused and the
	 * drop, inventory and place guards already apply during the countdown.
	 */
	public boolean isStarted = false;
	/**
	 * True only from the first countdown tick until the players are moved into the arena.
	 */
	public boolean CDStarted = false;
	/** Players who died in the arena and respawn in the main lobby. */
	public ArrayList<Player> Morts = new ArrayList<>();
	/**
	 * Evaluated once when the listener is built (2 - 0 = 2); it is only updated in startSign, just
	 * before it is shown.
	 */
	public int mank = minp - Joueurs.size();

	@EventHandler(priority = EventPriority.NORMAL)
	public void lobbySign(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		// Clicks on anything but a sign end here, before the sign state is read; the three sign
		// handlers each repeat this check.
		if (e.getClickedBlock() == null || !(e.getClickedBlock().getState() instanceof Sign)) {
			return;
		}
		Sign s = (Sign) e.getClickedBlock().getState();
		String l1 = s.getLine(0);
		String l2 = s.getLine(1);
		if (e.getAction() == Action.RIGHT_CLICK_BLOCK) {
			if (s instanceof Sign) {
				// The sign text keeps its color codes, so contains is used: the green "[EggWars]"
				// still contains the plain "[EggWars]".
				if (l1.contains(ChatColor.stripColor("[EggWars]"))) {
					if (l2.contains(ChatColor.stripColor("Join"))) {
						if (!Joueurs.contains(p)) {
									if (Joueurs.size() < maxp) {
										if (!isStarted) {
											// The count is written before the player is added and
											// again after; only the later text is stored by
											// update(), so with 0 joined the sign shows [1/6].
											s.setLine(2, ChatColor.GREEN + "[" + Joueurs.size() + "/" + maxp +"]");
											Joueurs.add(p);
											p.teleport(new Location(Bukkit.getWorld(plugin.getConfig().getString("Locations.world")),plugin.getConfig().getDouble("Locations.lobby.x"), plugin.getConfig().getDouble("Locations.lobby.y"),plugin.getConfig().getDouble("Locations.lobby.z")));
											Bukkit.broadcastMessage(ChatColor.GREEN + "The player " + p.getName() + " have been teleported in the lobby [" + Joueurs.size() + "/" + maxp +"]");
											s.setLine(2, ChatColor.GREEN + "[" + Joueurs.size() + "/" + maxp +"]");
											s.update();
										} else {
											p.sendMessage(ChatColor.RED + "Arena has already start");
											s.setLine(2, ChatColor.DARK_PURPLE + "STARTED");
											s.update();
										}
										// When a join fills the arena, for example the sixth
										// player of six, FULL replaces the count on the sign.
										if(maxp == Joueurs.size()) {
											s.setLine(2, ChatColor.RED + "FULL");
											s.update();

										}
									} else {
										p.sendMessage(ChatColor.RED + "Arena is full");
											s.setLine(2, ChatColor.RED + "FULL");
											s.update();
									}
							}
						 else {
							p.sendMessage(ChatColor.RED + "You are already in the arena");
						}
					}
				}
			}
		}
	}
	@EventHandler(priority = EventPriority.NORMAL)
	public void startSign(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		if (e.getClickedBlock() == null || !(e.getClickedBlock().getState() instanceof Sign)) {
			return;
		}
		Sign s = (Sign) e.getClickedBlock().getState();
		String l1 = s.getLine(0);
		String l2 = s.getLine(1);
		if (e.getAction() == Action.RIGHT_CLICK_BLOCK) {
			if (s instanceof Sign) {
				if (l1.contains(ChatColor.stripColor("[EggWars]"))) {
					if (l2.contains(ChatColor.stripColor("Start"))) {
					// The countdown starts only when enough players have joined, no countdown is
					// running and no game is on; isStarted is set right after timer() schedules
					// its task.
					if (Joueurs.size() >= minp) {
						if (!CDStarted) {
							if (!isStarted) {
								timer();
								isStarted = true;
							} else {
								Bukkit.broadcastMessage(ChatColor.RED + "Arena has already start");
							}
						} else {
							Bukkit.broadcastMessage(ChatColor.RED + "The countdown has already start");
						}
					} else {
						// Example: with minp 2 and one player joined, the message asks for 1 more
						// player.
						mank = minp - Joueurs.size();
						Bukkit.broadcastMessage(ChatColor.RED + "Waiting for players (" + mank + " players)");
					}

					}
				}
			}
		}
	}


	@EventHandler(priority = EventPriority.NORMAL)
	public void leaveSign(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		if (e.getClickedBlock() == null || !(e.getClickedBlock().getState() instanceof Sign)) {
			return;
		}
		Sign s = (Sign) e.getClickedBlock().getState();
		String l1 = s.getLine(0);
		String l2 = s.getLine(1);
		if (e.getAction() == Action.RIGHT_CLICK_BLOCK) {
			if (s instanceof Sign) {
				if (l1.contains(ChatColor.stripColor("[EggWars]"))) {
					if (l2.contains(ChatColor.stripColor("Leave"))) {
						if (Joueurs.contains(p)) {
							// Leaving is refused only while the countdown runs; before it and
							// during the game it is allowed.
							if (!CDStarted) {
								// The kit is taken away before the player goes back to the main
								// lobby.
								clear(p);
								Joueurs.remove(p);
								p.teleport(new Location(Bukkit.getWorld(plugin.getConfig().getString("Locations.world")), plugin.getConfig().getDouble("Locations.mainlobby.x"), plugin.getConfig().getDouble("Locations.mainlobby.y"), plugin.getConfig().getDouble("Locations.mainlobby.z")));
								Bukkit.broadcastMessage(ChatColor.DARK_RED + "The player " + p.getName() + " has left the arena");
								// Example: in a started game with two players, one leaving leaves
								// one, and win() names that player the winner; with nobody left
								// the game is reset here and win() does nothing.
								if (isStarted == true) {
									if (Joueurs.size() == 0) {
										isStarted = false;
										Bukkit.broadcastMessage(ChatColor.RED + "Nobody won....");

									}
									win();
								}

							} else {
								p.sendMessage(ChatColor.RED + "You can't leave during the coutdown");
							}
						} else {
							p.sendMessage(ChatColor.RED + "You are not in the arena");
						}
					}
				}

			}
		}

	}
	@EventHandler
	public void playerDeath(PlayerDeathEvent e) {
		Player p = e.getEntity();
		// Only arena players are handled; other deaths keep their drops and respawn normally.
		if (Joueurs.contains(p)) {
			clear(p);
			// The kit is not dropped, and the dead player is sent to the main lobby on respawn.
			e.getDrops().clear();
			Morts.add(p);
			Joueurs.remove(p);
			p.teleport(new Location(Bukkit.getWorld(plugin.getConfig().getString("Locations.world")),plugin.getConfig().getDouble("Locations.mainlobby.x"), plugin.getConfig().getDouble("Locations.mainlobby.y"),plugin.getConfig().getDouble("Locations.mainlobby.z")));
			p.sendMessage(ChatColor.RED + "You are dead");
			Bukkit.broadcastMessage(ChatColor.DARK_RED + "The player " + p.getName() + " is dead (" + Joueurs.size() + " people left)");
			// As on the Leave sign, only a started game is won or left with nobody.
			if (isStarted == true) {
				if (Joueurs.size() == 0) {
					isStarted = false;
					Bukkit.broadcastMessage(ChatColor.RED + "Nobody won....");
				}
				win();
			}
		}
	}

	@EventHandler
	public void respawn(PlayerRespawnEvent e) {
		// remove returns true only when the player was listed, so each recorded death sends
		// exactly one respawn to the main lobby.
		if (Morts.remove(e.getPlayer())) {
			e.setRespawnLocation(new Location(Bukkit.getWorld(plugin.getConfig().getString("Locations.world")),plugin.getConfig().getDouble("Locations.mainlobby.x"), plugin.getConfig().getDouble("Locations.mainlobby.y"),plugin.getConfig().getDouble("Locations.mainlobby.z")));
		}
	}


	@EventHandler
	public void onPlayerDropItem(PlayerDropItemEvent e) {
		// These three guards keep the kit in place: once the game or its countdown is on, a joined
		// player cannot drop items, move them in an inventory or place blocks.
		if (isStarted && Joueurs.contains(e.getPlayer())) {
			e.setCancelled(true);
		}
	}

	@EventHandler
	public void clickInventory(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();
		if (isStarted && Joueurs.contains(p)) {
			e.setCancelled(true);
		}
	}

	@EventHandler
	public void blockPlace(BlockPlaceEvent e) {
		if (isStarted && Joueurs.contains(e.getPlayer())) {
			e.setCancelled(true);
		}
	}

	@EventHandler
	public void onCommand(PlayerCommandPreprocessEvent e) {
		Player p = e.getPlayer();
		String message = e.getMessage();
		// params[1] must be present and be a whole number; otherwise the op is told how to use
		// the command.
		String[] params = message.split(" ");

		if (params[0].equalsIgnoreCase("/setminp")){
			// The event arrives before the command runs, for every slash message; cancelling it
			// keeps the server from handling /setminp or /setmaxp on its own.
			e.setCancelled(true);
			if (!p.isOp()) {
				p.sendMessage(ChatColor.RED + "You don't have permission");
				return;
			}
			if (params.length < 2 || !params[1].matches("[-+]?\\d+")) {
				p.sendMessage(ChatColor.RED + "Usage: /setminp <number>");
				return;
			}
			 // The new limit takes effect at once in this listener and is also saved to the config
			 // under "minp".
			 minp = Integer.valueOf(params[1]);
			plugin.getConfig().set("minp", minp);
			plugin.saveConfig();
			p.sendMessage(ChatColor.GREEN + "Minimum player set to: " +   minp);
		}
		if (params[0].equalsIgnoreCase("/setmaxp")){
			e.setCancelled(true);
			if (!p.isOp()) {
				p.sendMessage(ChatColor.RED + "You don't have permission");
				return;
			}
			if (params.length < 2 || !params[1].matches("[-+]?\\d+")) {
				p.sendMessage(ChatColor.RED + "Usage: /setmaxp <number>");
				return;
			}
			maxp = Integer.valueOf(params[1]);
			plugin.getConfig().set("maxp", maxp) ;
			plugin.saveConfig();
			p.sendMessage(ChatColor.GREEN + "Maximum player set to: " + maxp);
		}
	}
	//Création des panneaux
	@EventHandler(priority = EventPriority.NORMAL)
	public void onSignChange(SignChangeEvent e) {

		// A sign written as "EggWars" with join, leave or start below it, in any case, gets the
		// colored text that the sign handlers look for; the Join sign also gets the current count,
		// for example [0/6].
		if (e.getLine(0).equalsIgnoreCase("EggWars")) {
			e.setLine(0, ChatColor.GREEN + "[EggWars]");
			if (e.getLine(1).equalsIgnoreCase("join")) {
				e.setLine(1, ChatColor.DARK_AQUA + "Join");
				e.setLine(2, ChatColor.GREEN + "[" + Joueurs.size() + "/" + maxp +"]");
			}
			if (e.getLine(1).equalsIgnoreCase("leave")) {
				e.setLine(1, ChatColor.DARK_AQUA + "Leave");
			}

			if (e.getLine(1).equalsIgnoreCase("Start")) {
				e.setLine(0, ChatColor.GREEN+ "[EggWars]");
				e.setLine(1, ChatColor.DARK_AQUA + "Start");
			}
		}
	}

	//Items
	@EventHandler
	public void stick(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		Action a = e.getAction();
		if(isStarted) {
			if (p.getItemInHand().getType() == Material.STICK) {
				if (a == Action.RIGHT_CLICK_AIR || a == Action.RIGHT_CLICK_BLOCK) {
					List<String> thrown = new ArrayList<>();
					// Every entity within 5 blocks of the player on each axis, players and dropped
					// items alike, is launched straight up at 2 blocks per tick.
					for (Entity en : p.getNearbyEntities(5, 5, 5)) {
						thrown.add(en.getType().getName());
						en.setVelocity(new Vector(0, 2, 0));
						ItemStack s = new ItemStack(Material.STICK, 1);
						// One stick is used up with the first entity thrown, so with no entity in
						// range the stick is kept.
						if (thrown.size() == 1) {
							p.getInventory().removeItem(s);
						}
					}
				}
			}
		}
	}

	@EventHandler
	public void heal(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		Action a = e.getAction();
		if(isStarted) {
		if (p.getItemInHand().getType() == Material.REDSTONE_TORCH_ON) {
			if (a == Action.RIGHT_CLICK_AIR || a == Action.RIGHT_CLICK_BLOCK) {
				ItemStack torch = new ItemStack(Material.REDSTONE_TORCH_ON, 1);

				// One right click restores full food and 20 health and uses up one torch.
				p.setFoodLevel(20);
				p.setHealth(20);
				p.getInventory().removeItem(torch);
			}
		}
		}
	}

	@EventHandler
	public void fireball(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		Action a = e.getAction();
		if (isStarted) {
			if (p.getItemInHand().getType() == Material.FIREBALL) {
				// The charge is only thrown into the air; a click on a block is cancelled so that
				// the charge lights nothing there.
				if (a == Action.RIGHT_CLICK_AIR) {
					ItemStack f = new ItemStack(Material.FIREBALL, 1);
					fireball(p.launchProjectile(Fireball.class));
					p.getInventory().removeItem(f);
				}
				if (a == Action.RIGHT_CLICK_BLOCK) {
					e.setCancelled(true);
				}

			}
		}
	}

	@EventHandler
	public void wither(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		Action a = e.getAction();
		if(isStarted) {
			if (p.getItemInHand().getType() == Material.NETHER_STAR) {
				if (a == Action.RIGHT_CLICK_AIR || a == Action.RIGHT_CLICK_BLOCK) {
					ItemStack star = new ItemStack(Material.NETHER_STAR, 1);
					// The skull gets its settings from wither(WitherSkull), and one star is used
					// per launch.
					wither(p.launchProjectile(WitherSkull.class));
					p.getInventory().removeItem(star);
				}

			}
		}

	}
	@EventHandler
	public void WitherProjectile(EntityExplodeEvent event) {
		// Cancelling the explode event of any wither skull keeps it from breaking blocks.
		if (event.isCancelled()) return;
		Entity entity = event.getEntity();
		if (entity instanceof WitherSkull) event.setCancelled(true);
	}
	/**
	 * Yield 0 gives the blast no power to break blocks, while setIsIncendiary lets it set fire.
	 */
	public void fireball(Fireball fireball) {
		fireball.setIsIncendiary(true);
		fireball.setYield(0);
	}
	/**
	 * The skull is left uncharged and gets yield 0.
	 */
	public void wither(WitherSkull ws) {
		ws.setYield(0);
		ws.setCharged(false);
	}

	 //Oeufs
	@EventHandler(priority = EventPriority.NORMAL)
	public void egg(CreatureSpawnEvent event ) {
		// Every spawn caused by an egg is cancelled, so thrown eggs never hatch chickens.
		if ( event.getSpawnReason() == CreatureSpawnEvent.SpawnReason.EGG) {
			event.setCancelled(true);
		} else if ( event.getSpawnReason() == CreatureSpawnEvent.SpawnReason.EGG) {
			event.setCancelled(false);
		}
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void ex(PlayerEggThrowEvent e) {
		Egg egg = e.getEgg();
			// The event fires when a thrown egg lands, so the power-3 blast, with no fire and no
			// block damage, hits what is around the landing point; it runs for any player, in a
			// game or not.
			egg.getWorld().createExplosion(egg.getLocation().getX(), egg.getLocation().getY(), egg.getLocation().getZ(), 3, false, false);
			Player p = e.getPlayer();
			ItemStack egg1 = new ItemStack(Material.EGG, 1);
			// Each throw hands one egg back, so the stack of eggs from the kit refills after every
			// throw.
			p.getInventory().addItem(egg1);
			p.setFoodLevel(20);


	}

	//Victoire
	public void win() {
		// The game ends only when exactly one player is left; with two or more, or with none,
		// nothing happens.
		if (Joueurs.size() == 1) {
			Player p = Joueurs.get(0);
			plugin.getServer().broadcastMessage(ChatColor.MAGIC +"OGC " + ChatColor.GOLD + "The player " + ChatColor.DARK_GREEN + p.getName() + ChatColor.GOLD +" won the game" + ChatColor.WHITE + " " + ChatColor.MAGIC +"OGC");
			p.teleport(new Location(Bukkit.getWorld(plugin.getConfig().getString("Locations.world")),plugin.getConfig().getDouble("Locations.mainlobby.x"), plugin.getConfig().getDouble("Locations.mainlobby.y"),plugin.getConfig().getDouble("Locations.mainlobby.z")));
			clear(p);
			Joueurs.remove(0);
			isStarted = false;
		}
	}
	//Spawn items
	int tempsItem = 30;
	int taskItem;
	boolean CDItem = false;

	public void timerItem() {
		// CDItem stays true from the first tick until the drop, so a later call, for example from
		// the next game, adds no second task while one is running.
		if (!CDItem) {
			// The task runs every 20 ticks, about once a second, starting at once.
			taskItem = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
				@Override
				public void run() {
					CDItem = true;
					if (tempsItem == 0) {
						Bukkit.getServer().getScheduler().cancelTask(taskItem);
						// n is 0 to 7; values 1 to 6 each drop one item and 0 and 7 drop nothing,
						// so an item appears in 6 cycles out of 8 on average.
						int n = (int) (Math.random() * 8);

						// The drop world is looked up from the first joined player, so at least
						// one player must be listed when the count reaches zero.
						Player p = Joueurs.get(0);
						Location item = new Location(Bukkit.getWorld(plugin.getConfig().getString("Locations.world")), plugin.getConfig().getDouble("Locations.item.x") , plugin.getConfig().getDouble("Locations.item.y"), plugin.getConfig().getDouble("Locations.item.z"));
						//stick
						if (n == 1) {
							Bukkit.broadcastMessage(ChatColor.GOLD + "A new item spawn");
							ItemStack s = new ItemStack(Material.STICK);
							Bukkit.getWorld(p.getWorld().getName()).dropItem(item, s);
						}
						//enderpearl
						if (n == 2) {
							Bukkit.broadcastMessage(ChatColor.GOLD + "A new item spawn");
							ItemStack ep = new ItemStack(Material.ENDER_PEARL);
							Bukkit.getWorld(p.getWorld().getName()).dropItem(item, ep);
						}
						//fireball
						if (n == 3) {
							Bukkit.broadcastMessage(ChatColor.GOLD + "A new item spawn");
							ItemStack f = new ItemStack(Material.FIREBALL);
							Bukkit.getWorld(p.getWorld().getName()).dropItem(item, f);
						}
						//torch
						if (n == 4) {
							Bukkit.broadcastMessage(ChatColor.GOLD + "A new item spawn");
							ItemStack torch = new ItemStack(Material.REDSTONE_TORCH_ON);
							Bukkit.getWorld(p.getWorld().getName()).dropItem(item, torch);
						}
						//Lapin
						if (n == 5) {
							Bukkit.broadcastMessage(ChatColor.GOLD + "A new item spawn");
							ItemStack foot = new ItemStack(Material.RABBIT_FOOT);
							// Knockback 10 is above the usual limit, which addUnsafeEnchantment
							// allows.
							foot.addUnsafeEnchantment(Enchantment.KNOCKBACK, 10);
							Bukkit.getWorld(p.getWorld().getName()).dropItem(item, foot);
						}
						//Wither star
						if (n == 6) {
							Bukkit.broadcastMessage(ChatColor.GOLD + "A new item spawn");
							ItemStack star = new ItemStack(Material.NETHER_STAR);
							Bukkit.getWorld(p.getWorld().getName()).dropItem(item, star);
						}
						// The flags are reset and timerItem() is called again, so a new task
						// continues the cycle; outside a game tempsItem stays at 30 and nothing
						// drops.
						CDItem = false;
						taskItem = 0;
						tempsItem = 30;
						timerItem();
					} else {
						// Example: from 30, thirty ticks of a started game bring it to 0 and the
						// next tick drops the item, about 31 seconds per cycle.
						if (isStarted) {
							tempsItem--;
						}
					}
				}
			}, 0, 20);
		}
	}
	public int temps = 10;
	public int task;
	/**
	 * Counts down aloud: the first tick says 10 and the tenth says 1, and the eleventh, about ten
	 * seconds in, moves the players; temps is then reset to 10 for the next game.
	 */
	public void timer() {
		task = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
			@Override
			public void run() {
				CDStarted = true;
				if (temps == 0) {
					Bukkit.getServer().getScheduler().cancelTask(task);
					for(Player p : Joueurs) {
						p.teleport(new Location(Bukkit.getWorld(plugin.getConfig().getString("Locations.world")), plugin.getConfig().getDouble("Locations.arene.x"), plugin.getConfig().getDouble("Locations.arene.y"), plugin.getConfig().getDouble("Locations.arene.z")));
						stuff(p);
					}

					Bukkit.broadcastMessage(ChatColor.GREEN + "The arena start !");
					timerItem();
					// CDStarted turns false only here, after the teleport, which lets the Leave
					// sign work again.
					CDStarted = false;
					task = 0;
					temps = 10;
				} else {
					Bukkit.broadcastMessage(ChatColor.GREEN + "The arena start in : " + temps);
					temps--;
				}
			}
		}, 0, 20);
	}
	/**
	 * Empties the four armor slots as well as the main inventory, so no kit item stays after
	 * leaving, dying or winning.
	 */
	public static void clear(Player p){
		p.getInventory().setHelmet(new ItemStack(Material.AIR, 1));
		p.getInventory().setChestplate(new ItemStack(Material.AIR, 1));
		p.getInventory().setLeggings(new ItemStack(Material.AIR, 1));
		p.getInventory().setBoots(new ItemStack(Material.AIR, 1));
		p.getInventory().clear();
	}
	/**
	 * Resets health, hunger and experience, forces adventure mode, fits diamond armor with raised
	 * durability and explosion protection (the boots also get fall protection) and adds 16 eggs,
	 * which ex turns into explosives.
	 */
	public static void stuff(Player p) {
		p.setHealth(20);
		p.setMaxHealth(20);
		p.setFoodLevel(20);
		p.setExp(0);
		p.setLevel(0);
		if (p.getGameMode() != GameMode.ADVENTURE) {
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
		ItemStack jambes= new ItemStack(Material.DIAMOND_LEGGINGS, 1);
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
}
