/*
 * Exercises the EggWars plug-in compiled into target/classes by typing console lines into an
 * org.bukkit.Server that prints into one byte buffer. Each check is either a substring search of
 * what one batch of lines printed or a fresh read of the saved config.yml. start builds the server
 * in a JUnit temporary folder. run starts it with an economy on first use, clears the buffer,
 * feeds the lines in order and returns the text. arena and game build shared state in steps: an op
 * admin creates and finishes arena a1, then bob and carl join and wait out the countdown. Timing
 * rests on the server's wait line, which runs twenty ticks per second of game time.
 */
package me.belsatia.eggWars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each test drives the stand-in server's console with this part's own plug-in, as a person would. */
class EggWarsTest {
	@TempDir
	File dir;
	/**
	 * Every print of the server lands here, and only run resets it. The enable tests can therefore
	 * still read what start printed while the plug-in was being enabled.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	private void start(boolean economy) throws Exception {
		// A new Server replaces the one that Bukkit.getServer returns. A second start in the same
		// test, as after stop in the restart test, therefore reloads the plug-in on the same
		// folder and config.yml.
		server = new Server(dir, new PrintStream(out, true, "UTF-8"), economy);
		// The plug-in is loaded from the compiled classes folder. The server reads plugin.yml
		// there and enables the plug-in, which prints its enabling line.
		server.load(new File("target/classes"));
	}

	/** Runs console lines and returns what they printed. */
	private String run(String... lines) throws Exception {
		// This starts the server lazily with an economy. Tests that need a server without one call
		// start(false) before their first run.
		if (server == null) {
			start(true);
		}
		// Clearing before the lines keeps the returned text to this batch only, so an earlier
		// message cannot satisfy a later check.
		out.reset();
		for (String line : lines) {
			server.command(line);
		}
		return out.toString("UTF-8");
	}

	private static void has(String text, String... parts) {
		for (String part : parts) {
			assertTrue(text.contains(part), "no \"" + part + "\" in:\n" + text);
		}
	}

	/**
	 * Reloading from disk on each call means the assertions see only what the plug-in has saved,
	 * not anything it holds in memory.
	 */
	private FileConfiguration config() {
		FileConfiguration config = new FileConfiguration();
		config.load(new File(dir, "plugins/EggWars/config.yml"));
		return config;
	}

	/** A finished arena a1 with its lobby at 10 64 10 and its spawn at 20 64 20; bob and carl on line. */
	private void arena() throws Exception {
		// The main lobby is saved while admin still stands at 0 0 0 in world. That is the place
		// where the leave and death tests later expect players to be sent back.
		run("join admin op", "admin /ew create a1", "admin /ew setmainlobby", "admin tp world 10 64 10", "admin /ew setlobby a1",
				"admin tp world 20 64 20", "admin /ew setspawn a1", "admin /ew finish a1", "join bob", "join carl");
	}

	/** bob and carl in a started game of a1. */
	private void game() throws Exception {
		arena();
		// Two joiners meet the default minimum of 2, so the countdown begins. wait 11 lets its ten
		// seconds pass, plus one second for the start itself.
		run("bob /ew join a1", "carl /ew join a1", "wait 11");
	}

	private static long draws(String text, String name) {
		// This counts only the lines sent to that player that report how a draw went. A draw that
		// prints none of these messages is missed here, and oneItemDrawEachThirtySeconds makes up
		// for it by reading the inventory.
		return Arrays.stream(text.split("\n")).filter(l -> l.startsWith("[" + name + "] ")
				&& (l.contains("received an item") || l.contains("Bad luck") || l.contains("already this item"))).count();
	}

	@Test
	void enableRegistersTheListenerAndStaysOnWithAnEconomy() throws Exception {
		start(true);
		has(out.toString("UTF-8"), "Enabling EggWars");
		// a1 was never created, yet the refusal is about the main lobby. That shows the main lobby
		// is checked before the arena name.
		has(run("join bob", "bob /ew join a1"), "[bob] [EggWars] The mainlobby isn't set");
		has(run("stop"), "Disabling EggWars");
	}

	@Test
	void withoutAnEconomyTheFirstStartDisablesItself() throws Exception {
		start(false);
		has(out.toString("UTF-8"), "Disabling EggWars");
		// The plug-in has disabled itself, so no plug-in owns /ew and the server itself answers
		// Unknown command.
		has(run("join admin op", "admin /ew create a1"), "[admin] Unknown command");
	}

	@Test
	void ewShowsCreditsAndHelpToOpsOnly() throws Exception {
		run("join admin op", "join bob");
		has(run("admin /ew"), "Plugin created by  Nightfern");
		has(run("admin /ew help"), "/ew create <arena>: Create an arena", "/ew setmin <arena> <number>");
		// An unknown sub-command gets the help text back.
		has(run("admin /ew what"), "/ew finish <arena>: Finish an arena");
		has(run("bob /ew help"), "[bob] [EggWars] You don't have permission");
	}

	@Test
	void createSavesTheArenaOnce() throws Exception {
		has(run("join admin op", "admin /ew create a1"), "a1 has been created with success");
		assertEquals(Arrays.asList("a1"), config().getStringList("arenas"));
		// Creating an arena saves a minimum of 2 and a maximum of 6. These are the numbers behind
		// the [1/6] counts in later tests.
		assertEquals(2, config().getInt("arena.a1.minp"));
		assertEquals(6, config().getInt("arena.a1.maxp"));
		assertTrue(config().contains("arena.a1.reward"));
		// Creating a second arena with the same name is refused, and the arenas list keeps a
		// single a1.
		has(run("admin /ew create a1"), "This arena already exist");
		has(run("admin /ew create"), "Wrong arguments");
	}

	@Test
	void setMainLobbySavesThePlayersPlace() throws Exception {
		run("join admin op", "admin tp world 1 2 3", "admin /ew setmainlobby");
		assertEquals("world", config().getString("mainlobby.world"));
		assertEquals(3.0, config().getDouble("mainlobby.z"));
	}

	@Test
	void setLobbyAndSpawnOfAKnownArena() throws Exception {
		arena();
		assertEquals(10.0, config().getDouble("arena.a1.lobby.x"));
		assertEquals(20.0, config().getDouble("arena.a1.player.x"));
		// Both commands are run on an unknown arena, but one check of the text covers them.
		has(run("admin /ew setlobby a9", "admin /ew setspawn a9"), "This arena doesn't exist");
	}

	@Test
	void finishNeedsLobbyAndSpawnInThisWorld() throws Exception {
		run("join admin op", "admin /ew create a1");
		has(run("admin /ew finish a1"), "the lobby isn't set");
		has(run("admin /ew setlobby a1", "admin /ew finish a1"), "the player's spawn isn't set");
		// A spawn saved in the nether does not count when finishing from world, so the same
		// refusal comes back and no finish key is written.
		has(run("admin tp nether 0 0 0", "admin /ew setspawn a1", "admin tp world 0 0 0", "admin /ew finish a1"), "the player's spawn isn't set");
		assertFalse(config().contains("arena.a1.finish"));
		has(run("admin /ew setspawn a1", "admin /ew finish a1"), "You have succesfully finished the arena a1");
		assertEquals("finish", config().getString("arena.a1.finish"));
	}

	@Test
	void setMinMaxAndRewardAreSaved() throws Exception {
		run("join admin op", "admin /ew create a1", "admin /ew setmin a1 3", "admin /ew setmax a1 4", "admin /ew setreward a1 50");
		assertEquals(3, config().getInt("arena.a1.minp"));
		assertEquals(4, config().getInt("arena.a1.maxp"));
		assertEquals(50, config().getInt("arena.a1.reward"));
		has(run("admin /ew setmin a1 x"), "[admin] [EggWars] Wrong arguments");
		// The rejected non-number left the earlier minimum of 3 in place.
		assertEquals(3, config().getInt("arena.a1.minp"));
	}

	@Test
	void removeDropsOnlyThatArena() throws Exception {
		arena();
		// a2 takes admin's last position, 20 64 20, for both its lobby and its spawn, which is
		// enough to finish it.
		run("admin /ew create a2", "admin /ew setlobby a2", "admin /ew setspawn a2", "admin /ew finish a2");
		has(run("admin /ew remove a1"), "You have succesfully deleted the arena a1");
		assertEquals(Arrays.asList("a2"), config().getStringList("arenas"));
		assertFalse(config().contains("arena.a1"));
		has(run("bob /ew join a1"), "[bob] [EggWars] This arena doesn't exist");
		has(run("bob /ew join a2"), "bob has joined the game [1/6]");
	}

	@Test
	void joinSendsToTheLobbyAndCountsPlayers() throws Exception {
		arena();
		has(run("bob /ew join a1"), "bob teleported to world 10.0 64.0 10.0", "[bob] [EggWars] bob has joined the game [1/6]",
				"[bob] [EggWars] Waiting for 1 player(s)");
		has(run("carl /ew join a1"), "[bob] [EggWars] carl has joined the game [2/6]", "[carl] [EggWars] carl has joined the game [2/6]");
	}

	@Test
	void joinRefusals() throws Exception {
		run("join admin op", "admin /ew create a1", "join bob", "join carl", "join dan");
		has(run("bob /ew join a1"), "The mainlobby isn't set");
		run("admin /ew setmainlobby");
		has(run("bob /ew join a9"), "This arena doesn't exist");
		has(run("bob /ew join a1"), "The arena isn't finish");
		// A minimum of 3 keeps any countdown from starting while the refusals below are checked.
		run("admin /ew setlobby a1", "admin /ew setspawn a1", "admin /ew finish a1", "admin /ew setmax a1 2", "admin /ew setmin a1 3");
		run("bob /ew join a1");
		has(run("bob /ew join a1"), "You are already in this game");
		// With the maximum lowered to 1, bob alone fills a1.
		run("admin /ew setmax a1 1");
		has(run("carl /ew join a1"), "The arena is full");
		run("admin /ew setmax a1 3", "admin /ew setmin a1 2", "carl /ew join a1", "wait 11");
		// Only after the countdown has run out is a late joiner told the arena has started.
		has(run("dan /ew join a1"), "[dan] [EggWars] This arena has already start");
	}

	@Test
	void countdownThenStartWithTheKit() throws Exception {
		arena();
		run("bob /ew join a1");
		String count = run("carl /ew join a1", "wait 1");
		has(count, "[bob] [EggWars] The game start in : 10", "[carl] [EggWars] The game start in : 10");
		// The countdown also shows in each player's level, which reads 10 after the first second.
		has(run("bob inv"), "level 10");
		String go = run("wait 9");
		has(go, "The game start in : 1");
		// After 10 of the 11 countdown seconds, nobody has been moved to the spawn yet.
		assertFalse(go.contains("bob teleported"));
		has(run("wait 1"), "bob teleported to world 20.0 64.0 20.0", "carl teleported to world 20.0 64.0 20.0", "[bob] [EggWars] The game start");
		// At the start, health and food are full, the mode is adventure, and the kit's armour and
		// 16 eggs in slot 0 are in place.
		has(run("bob inv"), "health 20.0/20.0, food 20", "ADVENTURE", "[DIAMOND_HELMET x1 {DURABILITY=10, PROTECTION_EXPLOSIONS=5}]",
				"[DIAMOND_BOOTS x1 {DURABILITY=10, PROTECTION_EXPLOSIONS=5, PROTECTION_FALL=10}]", "slot 0: EGG x16");
	}

	@Test
	void countdownStopsWhenPlayersLeave() throws Exception {
		arena();
		run("bob /ew join a1", "carl /ew join a1", "wait 3");
		String left = run("carl /ew leave", "wait 9");
		has(left, "[bob] [EggWars] There is no longer enough players to start");
		// The start message ends the line, so searching for "The game start" followed by a newline
		// skips countdown lines such as "The game start in : 3".
		assertFalse(left.contains("The game start\n"));
		// A new second player starts the countdown again from 10.
		has(run("carl /ew join a1", "wait 1"), "The game start in : 10");
	}

	@Test
	void oneItemDrawEachThirtySeconds() throws Exception {
		game();
		String early = run("wait 20", "bob inv", "carl inv");
		// No draw happens in the first 20 seconds of play. The first one falls inside the
		// following 11-second wait, 30 seconds after the start.
		assertEquals(0, draws(early, "bob") + draws(early, "carl"));
		assertFalse(early.contains("STICK"));
		String draw = run("wait 11");
		for (String name : new String[] {"bob", "carl"}) {
			// A stick can reach slot 7 without any of the three draw messages, so it counts as
			// that player's single draw.
			long silentStick = run(name + " inv").contains("slot 7: STICK") ? 1 : 0;
			assertEquals(1, draws(draw, name) + silentStick, draw);
		}
	}

	@Test
	void drawnItemsWorkAndAreUsedUp() throws Exception {
		game();
		String inv = run("bob inv");
		// This waits in 30-second steps, at most 150 of them, and stops as soon as bob holds all
		// four usable items in slots 3, 4, 6 and 7.
		for (int i = 0; i < 150 && !(inv.contains("slot 3: FIREBALL") && inv.contains("slot 4: REDSTONE_TORCH_ON")
				&& inv.contains("slot 6: NETHER_STAR") && inv.contains("slot 7: STICK")); i++) {
			inv = run("wait 30", "bob inv");
		}
		// carl stands 2 blocks from bob's spawn at 20 64 20, so the stick reaches him and pushes
		// him straight up.
		run("carl tp world 22 64 22");
		has(run("bob hold 7", "bob use"), "carl velocity (0.0, 2.0, 0.0)");
		has(run("bob hold 4", "bob use", "bob inv"), "health 20.0/20.0, food 20");
		has(run("bob hold 3", "bob use"), "bob launched fireball");
		// wait 0.05 is a single tick, and a fireball launched before it bursts during that tick.
		has(run("wait 0.05"), "explosion at world 20.0 64.0 20.0 power 0.0 fire true");
		has(run("bob hold 6", "bob use"), "bob launched wither_skull");
		has(run("wait 0.05"), "wither_skull explosion cancelled");
		inv = run("bob inv");
		// Each of the four items was held once and used once, so none is left.
		assertFalse(inv.contains("STICK") || inv.contains("TORCH") || inv.contains("FIREBALL") || inv.contains("NETHER_STAR"), inv);
	}

	@Test
	void thrownEggsExplodeAndComeBack() throws Exception {
		game();
		has(run("bob throw"), "explosion at world 20.0 64.0 20.0 power 3.0 fire false breakBlocks false", "chick spawn cancelled");
		// The thrown egg comes back, so slot 0 still holds 16.
		has(run("bob inv"), "slot 0: EGG x16");
	}

	@Test
	void gamePlayersCannotDropClickPlaceOrStarve() throws Exception {
		game();
		has(run("bob drop", "bob invclick", "bob place", "bob hunger"), "bob drop cancelled", "bob inventory click cancelled",
				"bob block place cancelled", "bob hunger cancelled");
		// admin never joined the game, so the same actions go through for him.
		has(run("admin hunger", "admin invclick"), "admin hunger done", "admin inventory click done");
	}

	@Test
	void leaveTellsTheOthersAndTheLastOneWins() throws Exception {
		arena();
		run("join dan", "bob /ew join a1", "carl /ew join a1", "dan /ew join a1", "wait 11");
		// carl is sent to the main lobby at 0 0 0. The two others are told how many remain.
		has(run("carl /ew leave"), "carl teleported to world 0.0 0.0 0.0", "[carl] [EggWars] You have left the arena",
				"[bob] [EggWars] carl has left the arena. (2 player(s) left)");
		assertFalse(run("carl inv").contains("EGG"));
		has(run("dan /ew leave"), "[bob] [EggWars] You have win");
		// Having left once, carl is no longer counted as in the arena.
		has(run("carl /ew leave"), "[carl] [EggWars] You aren't in an arena");
		run("join mainlobby", "mainlobby /ew join a1");
		// Even a player named mainlobby is sent to the saved main lobby at 0 0 0 when leaving.
		has(run("mainlobby /ew leave"), "mainlobby teleported to world 0.0 0.0 0.0");
		// After the win, a1 is open again and empty, so carl's join reads 1/6.
		has(run("carl /ew join a1"), "carl has joined the game [1/6]");
	}

	@Test
	void deathLeavesAndTheLastOneIsRewarded() throws Exception {
		arena();
		run("admin /ew setreward a1 50", "bob /ew join a1", "carl /ew join a1", "wait 11");
		// The reward of 50 is paid into bob's new account, which is why the balance shows 50.0.
		has(run("carl die"), "deposit 50.0 to bob, balance 50.0", "[bob] [EggWars] You have win", "bob teleported to world 0.0 0.0 0.0");
		assertFalse(run("bob inv").contains("DIAMOND"));
		has(run("carl /ew leave"), "You aren't in an arena");
	}

	@Test
	void opsAreRemindedOfAnUnsetMainLobby() throws Exception {
		has(run("join admin op"), "[admin] [EggWars] Don't forget to set the main lobby");
		assertFalse(run("join bob").contains("Don't forget"));
		run("admin /ew setmainlobby");
		// root is an op as well, but the reminder stops once the main lobby is set.
		assertFalse(run("join root op").contains("Don't forget"));
	}

	@Test
	void theArenaListOutlivesARestart() throws Exception {
		run("join admin op", "admin /ew create a1", "admin /ew create a2", "stop");
		assertEquals(Arrays.asList("a1", "a2"), config().getStringList("arenas"));
		// The restarted server loads config.yml from the same folder, so a2 is still known.
		start(true);
		has(run("join admin op", "admin /ew setlobby a2"), "Lobby set for the arena a2");
	}
}
