// Stand-in for the Minecraft server (Bukkit 1.8 API): a plain console server, not the game.
// It loads plug-in jars, keeps players, worlds, signs and a tick clock, and turns each console
// line into the events that the game would fire, printing what follows.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.entity.Egg;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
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
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final File folder;
	private final PrintStream out;
	private final Map<String, World> worlds = new LinkedHashMap<>();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final List<Fireball> flying = new ArrayList<>();
	private final PluginManager pluginManager = new PluginManager(this);
	private final ServicesManager servicesManager = new ServicesManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();

	/** A server in the folder, printing to out; with economy, an Economy service is registered. */
	public Server(File folder, PrintStream out, boolean economy) {
		this.folder = folder;
		this.out = out;
		// Each new server replaces the one that Bukkit returns, whereas Bukkit's setServer refuses
		// to set a second server.
		Bukkit.server = this;
		getWorld("world");
		if (economy) {
			servicesManager.register(Economy.class, new Economy());
		}
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	/** The world of that name, made when first named. */
	public World getWorld(String name) {
		// An unknown name makes a new empty world, whereas Bukkit's getWorld gives null for a
		// world that is not loaded.
		return worlds.computeIfAbsent(name, World::new);
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	public void broadcastMessage(String message) {
		// The message is printed once as console text and nothing is returned, whereas Bukkit
		// sends it to every online player and returns how many received it.
		print("[broadcast] " + message);
	}

	public void print(String text) {
		out.println(ChatColor.stripColor(text));
	}

	public void error(String what, Throwable e) {
		print(what + ":");
		e.printStackTrace(out);
	}

	/** Loads a plug-in jar (or classes folder) in a class loader of its own, and enables it. */
	@SuppressWarnings("unchecked")
	public void load(File jar) throws IOException, ReflectiveOperationException {
		URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				synchronized (getClassLoadingLock(name)) {
					Class<?> loaded = findLoadedClass(name);
					try {
						return loaded != null ? loaded : findClass(name);
					} catch (ClassNotFoundException e) {
						return super.loadClass(name, resolve);
					}
				}
			}
		};
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		String name = (String) description.get("name");
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
		plugin.init(this, name, new File(folder, "plugins/" + name));
		Map<String, Object> commands = (Map<String, Object>) description.get("commands");
		pluginManager.enablePlugin(plugin, new TreeSet<>(commands == null ? new ArrayList<String>() : commands.keySet()));
	}

	/** One tick: projectiles launched before it burst, then the tasks that are due run. */
	public void tick() {
		// Every fireball launched before this tick bursts now at its location, whereas in the game
		// a fireball flies on until it hits something.
		List<Fireball> bursting = new ArrayList<>(flying);
		flying.clear();
		for (Fireball fireball : bursting) {
			if (pluginManager.callEvent(new EntityExplodeEvent(fireball)).isCancelled()) {
				print(fireball + " explosion cancelled");
			} else {
				Location l = fireball.getLocation();
				l.getWorld().createExplosion(l.getX(), l.getY(), l.getZ(), fireball.getYield(), fireball.isIncendiary(), true);
			}
		}
		scheduler.tick();
	}

	public void launch(String shooter, Entity projectile) {
		print(shooter + " launched " + projectile);
		if (projectile instanceof Fireball) {
			flying.add((Fireball) projectile);
		}
	}

	public void stop() {
		for (JavaPlugin plugin : pluginManager.getPlugins()) {
			pluginManager.disablePlugin(plugin);
		}
		print("Server stopped");
	}

	/** Runs one console line. */
	public void command(String line) {
		String[] w = line.trim().split(" +");
		try {
			if (w[0].isEmpty()) {
				return;
			} else if (w[0].equals("join")) {
				// A joining player always starts at 0 0 0 in world, whereas the game puts a player
				// where they logged out or at the world's spawn.
				Player player = new Player(w[1], w.length > 2 && w[2].equals("op"), new Location(getWorld("world"), 0, 0, 0));
				players.put(w[1], player);
				print(w[1] + " joined the game");
				pluginManager.callEvent(new PlayerJoinEvent(player));
			} else if (w[0].equals("give")) {
				players.get(w[1]).getInventory().addItem(new ItemStack(Material.valueOf(w[2].toUpperCase()), w.length > 3 ? Integer.parseInt(w[3]) : 1));
			} else if (w[0].equals("wait")) {
				for (int i = 0; i < Double.parseDouble(w[1]) * 20; i++) {
					tick();
				}
			} else if (w[0].equals("stop")) {
				stop();
			} else if (!players.containsKey(w[0])) {
				print("No player or console command " + w[0]);
			} else if (w[1].startsWith("/")) {
				playerCommand(players.get(w[0]), line.trim().substring(line.trim().indexOf('/')));
			} else {
				act(players.get(w[0]), w, line);
			}
		} catch (RuntimeException e) {
			print("Bad line \"" + line + "\": " + e);
		}
	}

	private void playerCommand(Player player, String message) {
		if (pluginManager.callEvent(new PlayerCommandPreprocessEvent(player, message)).isCancelled()) {
			return;
		}
		String[] words = message.substring(1).split(" +");
		JavaPlugin owner = pluginManager.getCommandOwner(words[0]);
		if (owner == null) {
			player.sendMessage("Unknown command");
			return;
		}
		try {
			owner.onCommand(player, new Command(words[0].toLowerCase()), words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (RuntimeException e) {
			error("Unhandled exception executing command '" + message + "' in plugin " + owner.getName(), e);
			player.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
		}
	}

	private void act(Player player, String[] w, String line) {
		World world = player.getWorld();
		Location place = player.getLocation();
		switch (w[1]) {
		case "tp":
			player.teleport(new Location(getWorld(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]), Double.parseDouble(w[5])));
			break;
		case "sign":
			String[] text = line.trim().split(" +", 6);
			String[] lines = Arrays.copyOf((text.length > 5 ? text[5] : "").split("\\|", -1), 4);
			for (int i = 0; i < 4; i++) {
				lines[i] = lines[i] == null ? "" : lines[i];
			}
			if (!pluginManager.callEvent(new SignChangeEvent(player, lines)).isCancelled()) {
				Sign sign = new Sign(w[2] + " " + w[3] + " " + w[4], lines);
				world.signs.put(w[2] + " " + w[3] + " " + w[4], sign);
				sign.update();
			}
			break;
		case "click":
			BlockState state = world.signs.get(w[2] + " " + w[3] + " " + w[4]);
			pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, new Block(state == null ? new BlockState() : state)));
			break;
		case "use":
			pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, null));
			break;
		case "hold":
			player.setHeldItemSlot(Integer.parseInt(w[2]));
			break;
		case "throw":
			int slot = player.getInventory().first(Material.EGG);
			if (slot >= 0) {
				player.getInventory().takeOne(slot);
			}
			print(player + " threw an egg");
			pluginManager.callEvent(new PlayerEggThrowEvent(player, new Egg(place)));
			// Every thrown egg fires a chick spawn here, whereas in the game an egg hatches a
			// chick only some of the time.
			print(pluginManager.callEvent(new CreatureSpawnEvent(CreatureSpawnEvent.SpawnReason.EGG)).isCancelled() ? "chick spawn cancelled" : "a chick hatched");
			break;
		case "drop":
			if (done(player, "drop", new PlayerDropItemEvent(player))) {
				ItemStack item = player.getInventory().takeOne(player.getHeldItemSlot());
				if (item != null) {
					world.dropItem(place, item);
				}
			}
			break;
		case "invclick":
			done(player, "inventory click", new InventoryClickEvent(player));
			break;
		case "place":
			if (done(player, "block place", new BlockPlaceEvent(player))) {
				player.getInventory().takeOne(player.getHeldItemSlot());
			}
			break;
		case "hunger":
			if (done(player, "hunger", new FoodLevelChangeEvent(player))) {
				player.setFoodLevel(player.getFoodLevel() - 1);
			}
			break;
		case "die":
			print(player + " died");
			player.setDead(true);
			List<ItemStack> drops = new ArrayList<>();
			for (ItemStack[] stacks : new ItemStack[][] {player.getInventory().getContents(), player.getInventory().getArmorContents()}) {
				for (ItemStack item : stacks) {
					if (item != null && item.getType() != Material.AIR) {
						drops.add(item);
					}
				}
			}
			for (ItemStack item : pluginManager.callEvent(new PlayerDeathEvent(player, drops)).getDrops()) {
				world.dropItem(place, item);
			}
			player.getInventory().clear();
			Arrays.fill(player.getInventory().getArmorContents(), null);
			// The player clicks "Respawn" at once, and comes back at the world's spawn unless a
			// plug-in names another place.
			Location spawn = pluginManager.callEvent(new PlayerRespawnEvent(player, new Location(getWorld("world"), 0, 0, 0))).getRespawnLocation();
			player.setDead(false);
			print(player + " respawned");
			player.teleport(spawn);
			break;
		case "inv":
			print(player.describe());
			break;
		default:
			print("Unknown action " + w[1]);
		}
	}

	/** Fires the event and tells whether it was cancelled; true when it was not. */
	private boolean done(Player player, String what, Event event) {
		boolean cancelled = pluginManager.callEvent(event).isCancelled();
		print(player + " " + what + (cancelled ? " cancelled" : " done"));
		return !cancelled;
	}

	/**
	 * java -jar stubs.jar [--no-economy] PLUGIN.jar...: a server in the current folder, whose
	 * console reads one line at a time from standard input.
	 */
	public static void main(String[] args) throws Exception {
		PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
		List<String> jars = new ArrayList<>(Arrays.asList(args));
		Server server = new Server(new File("."), out, !jars.remove("--no-economy"));
		for (String jar : jars) {
			server.load(new File(jar));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			server.command(line);
		}
		server.stop();
	}
}
