/*
 * Exercises a sign-driven EggWars plug-in through console lines, with one arena whose places come
 * from /setloc and whose join, leave and start actions are signs that players click. run clears
 * the buffer before creating the server on its first call, so the enabling line lands in the first
 * batch's text. It then feeds each line and returns what was printed. arena saves the lobby,
 * arena, item point and main lobby and writes the three signs. game then has bob and carl join,
 * carl click start, and waits out the countdown. The config checks read config.yml from the
 * temporary folder.
 */
package me.belsatia.eggWars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each test drives the stand-in server's console with this part's own plug-in, as a person would. */
class EggWarsTest {
	@TempDir
	File dir;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	/** Runs console lines and returns what they printed. */
	private String run(String... lines) throws Exception {
		// The reset happens before the server exists, so whatever load prints is returned by the
		// first run.
		out.reset();
		if (server == null) {
			server = new Server(dir, new PrintStream(out, true, "UTF-8"), true);
			server.load(new File("target/classes"));
		}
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

	private static int count(String text, String part) {
		// split with limit -1 keeps trailing empty pieces, so the number of pieces minus one is
		// the number of matches, even at the end of the text. For example, "x,y," split on ","
		// gives 3 pieces and so 2 matches. part is read as a regular expression.
		return text.split(part, -1).length - 1;
	}

	private FileConfiguration config() {
		FileConfiguration config = new FileConfiguration();
		config.load(new File(dir, "plugins/EggWars/config.yml"));
		return config;
	}

	/** Lobby 10 64 10, arena 20 64 20, main lobby 0 0 0, item point 30 64 30; join, leave and start signs at x 1, 2 and 3. */
	private void arena() throws Exception {
		// The sign text uses | between sign lines, so "EggWars|join" writes a two-line sign. admin
		// ends at 0 0 0, which is saved as the main lobby.
		run("join admin op", "admin tp world 10 64 10", "admin /setloc lobby", "admin tp world 20 64 20", "admin /setloc arene",
				"admin tp world 30 64 30", "admin /setloc item", "admin tp world 0 0 0", "admin /setloc mainlobby",
				"admin sign 1 0 0 EggWars|join", "admin sign 2 0 0 EggWars|leave", "admin sign 3 0 0 EggWars|start", "join bob", "join carl");
	}

	/** bob and carl in a started game. */
	private void game() throws Exception {
		arena();
		// carl's click on the start sign begins the countdown with two players joined.
		run("bob click 1 0 0", "carl click 1 0 0", "carl click 3 0 0", "wait 11");
	}

	@Test
	void enableRegistersTheListener() throws Exception {
		has(run("join bob"), "Enabling EggWars");
		// A player who is not an op is refused at once.
		has(run("bob /setmaxp 3"), "[bob] You don't have permission");
	}

	@Test
	void setlocSavesThePlaceForOpsOnly() throws Exception {
		arena();
		assertEquals("world", config().getString("Locations.world"));
		assertEquals(10.0, config().getDouble("Locations.lobby.x"));
		assertEquals(30.0, config().getDouble("Locations.item.z"));
		has(run("admin /setloc spawn"), "Wrong argument, try with /setloc <lobby|arene|mainlobby|item>");
		has(run("bob /setloc lobby"), "[bob] VYou don't have permission");
	}

	@Test
	void signsAreWrittenOver() throws Exception {
		// Only signs whose first line reads EggWars, in any case, are rewritten. The Shop sign
		// keeps its text.
		has(run("join admin op", "admin sign 1 0 0 EggWars|join", "admin sign 2 0 0 eggwars|Leave", "admin sign 3 0 0 EggWars|start",
				"admin sign 4 0 0 Shop|join"), "sign at 1 0 0: [EggWars] | Join | [0/6] | ", "sign at 2 0 0: [EggWars] | Leave |  | ",
				"sign at 3 0 0: [EggWars] | Start |  | ", "sign at 4 0 0: Shop | join |  | ");
	}

	@Test
	void joinSignSendsToTheLobby() throws Exception {
		arena();
		has(run("bob click 1 0 0"), "bob teleported to world 10.0 64.0 10.0",
				"[broadcast] The player bob have been teleported in the lobby [1/6]", "sign at 1 0 0: [EggWars] | Join | [1/6] | ");
	}

	@Test
	void joinSignRefusals() throws Exception {
		arena();
		run("join dan", "bob click 1 0 0");
		has(run("bob click 1 0 0"), "[bob] You are already in the arena");
		// With a maximum of 2, carl's join fills the arena and the join sign changes to FULL.
		has(run("admin /setmaxp 2", "carl click 1 0 0"), "sign at 1 0 0: [EggWars] | Join | FULL | ");
		has(run("dan click 1 0 0"), "[dan] Arena is full", "FULL");
		// Raising the maximum again lets carl start, and from then on the join sign shows STARTED.
		has(run("admin /setmaxp 6", "carl click 3 0 0", "dan click 1 0 0"), "[dan] Arena has already start", "Join | STARTED | ");
	}

	@Test
	void startSignCountsDownThenGivesTheKit() throws Exception {
		arena();
		// On his own, bob's start click only reports that the game is waiting for players.
		has(run("bob click 1 0 0", "bob click 3 0 0"), "[broadcast] Waiting for players (1 players)");
		String count = run("carl click 1 0 0", "carl click 3 0 0", "wait 10");
		has(count, "[broadcast] The arena start in : 10", "[broadcast] The arena start in : 1");
		assertFalse(count.contains("The arena start !"));
		// During the countdown a second start click is refused as already started.
		has(run("bob click 3 0 0"), "has already start");
		has(run("wait 1"), "bob teleported to world 20.0 64.0 20.0", "carl teleported to world 20.0 64.0 20.0", "[broadcast] The arena start !");
		has(run("bob inv"), "ADVENTURE", "[DIAMOND_BOOTS x1 {DURABILITY=10, PROTECTION_EXPLOSIONS=5, PROTECTION_FALL=10}]", "slot 0: EGG x16");
	}

	@Test
	void leaveSignWaitsForTheCountdownThenTheLastOneWins() throws Exception {
		arena();
		run("join dan", "bob click 1 0 0", "carl click 1 0 0", "dan click 1 0 0", "carl click 3 0 0", "wait 1");
		// Leaving is refused while the countdown runs and allowed once the game is under way.
		has(run("dan click 2 0 0"), "[dan] You can't leave during the coutdown");
		run("wait 10");
		has(run("dan click 2 0 0"), "dan teleported to world 0.0 0.0 0.0", "[broadcast] The player dan has left the arena");
		assertFalse(run("dan inv").contains("EGG"));
		has(run("carl click 2 0 0"), "[broadcast] OGC The player bob won the game OGC", "bob teleported to world 0.0 0.0 0.0");
		has(run("bob click 2 0 0"), "[bob] You are not in the arena");
	}

	@Test
	void nobodyWinsWhenTheLastOneLeaves() throws Exception {
		arena();
		// A minimum of 1 lets bob start alone, so his leave leaves nobody to win.
		run("admin /setminp 1", "bob click 1 0 0", "bob click 3 0 0", "wait 11");
		has(run("bob click 2 0 0"), "[broadcast] Nobody won....");
		has(run("carl click 1 0 0"), "The player carl have been teleported in the lobby [1/6]");
	}

	@Test
	void deathSendsBackAndTheLastOneWins() throws Exception {
		game();
		// The main lobby is moved to 5 0 5 in mid-game. Since both carl and the winner are sent
		// there, the place in force at the time of death is the one used.
		String death = run("admin tp world 5 0 5", "admin /setloc mainlobby", "carl die");
		has(death, "[carl] You are dead", "[broadcast] The player carl is dead (1 people left)", "carl teleported to world 5.0 0.0 5.0",
				"[broadcast] OGC The player bob won the game OGC", "bob teleported to world 5.0 0.0 5.0");
		// The dead player's items are not dropped on the ground.
		assertFalse(death.contains("dropped"), death);
		assertFalse(run("bob inv", "carl inv").contains("DIAMOND"));
		// A death before any game has started names no winner.
		assertFalse(run("join dan", "bob click 1 0 0", "dan click 1 0 0", "dan die").contains("won the game"));
		has(run("admin /setminp 1", "bob click 3 0 0", "wait 11", "bob die"), "[broadcast] Nobody won....");
		has(run("carl click 1 0 0"), "The player carl have been teleported in the lobby [1/6]");
	}

	@Test
	void setminpAndSetmaxpAreSavedForOps() throws Exception {
		arena();
		has(run("admin /setminp 3", "admin /setmaxp 4"), "Minimum player set to: 3", "Maximum player set to: 4");
		assertEquals(3, config().getInt("minp"));
		assertEquals(4, config().getInt("maxp"));
		has(run("bob /setminp 1"), "[bob] You don't have permission");
		assertEquals(3, config().getInt("minp"));
		// The saved minimum of 3 holds, so with one player joined the message waits for 2 more.
		has(run("bob click 1 0 0", "bob click 3 0 0"), "Waiting for players (2 players)");
	}

	@Test
	void anItemDropsAtTheItemPointEveryThirtySeconds() throws Exception {
		game();
		assertFalse(run("wait 29").contains("dropped"));
		String drops = run("wait 300");
		int n = count(drops, "A new item spawn");
		// No drop comes in the first 29 seconds. Over the next 300 seconds, between 1 and 10 drops
		// are accepted. Each one is announced, dropped, and lands at the item point.
		assertTrue(n >= 1 && n <= 10, drops);
		assertEquals(n, count(drops, "dropped "));
		assertEquals(n, count(drops, " at world 30.0 64.0 30.0"));
	}

	@Test
	void itemsWorkDuringAGame() throws Exception {
		game();
		// The kit's eggs fill slot 0, so the four given stacks land in slots 1 to 4, which are the
		// slots that hold selects.
		run("carl tp world 22 64 22", "give bob stick 2", "give bob redstone_torch_on 2", "give bob fireball 2", "give bob nether_star 2");
		has(run("bob hold 1", "bob use"), "carl velocity (0.0, 2.0, 0.0)");
		run("bob hold 2", "bob use", "bob hold 3");
		has(run("bob use"), "bob launched fireball");
		has(run("wait 0.05"), "explosion at world 20.0 64.0 20.0 power 0.0 fire true");
		has(run("bob hold 4", "bob use", "wait 0.05"), "bob launched wither_skull", "wither_skull explosion cancelled");
		// Each use took one item from a stack of 2.
		has(run("bob inv"), "STICK x1", "REDSTONE_TORCH_ON x1", "FIREBALL x1", "NETHER_STAR x1");
	}

	@Test
	void everyThrownEggExplodesAndFeeds() throws Exception {
		// No game is needed here: any player's thrown egg explodes and refills food after one
		// hunger point was lost.
		run("join bob", "give bob egg 2", "bob hunger");
		has(run("bob throw"), "explosion at world 0.0 0.0 0.0 power 3.0 fire false breakBlocks false", "chick spawn cancelled");
		has(run("bob inv"), "food 20", "slot 0: EGG x2");
	}

	@Test
	void gamePlayersCannotDropClickOrPlace() throws Exception {
		game();
		has(run("bob drop", "bob invclick", "bob place"), "bob drop cancelled", "bob inventory click cancelled", "bob block place cancelled");
		// admin is not in the game, so his block place goes through.
		has(run("admin place"), "admin block place done");
	}
}
