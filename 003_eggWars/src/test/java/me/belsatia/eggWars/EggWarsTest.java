/*
 * Exercises a French-language, sign-driven EggWars plug-in through console lines: places come from
 * /setloc, and players join, leave and start by clicking signs. run clears the buffer before
 * creating the server with an economy on the first call, so the enabling line shows in the first
 * batch, then feeds each line and returns what was printed. arena saves the lobby, arena and main
 * lobby and writes the join, leave and start signs, and the tests then play out joins, countdowns,
 * leaves and deaths from there.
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

	/** Lobby 10 64 10, arena 20 64 20, main lobby 0 0 0; join, leave and start signs at x 1, 2 and 3. */
	private void arena() throws Exception {
		// Sign lines are separated by |. admin stands at 0 0 0 when the main lobby is saved, which
		// is where leavers and the winner are later sent.
		run("join admin op", "admin tp world 10 64 10", "admin /setloc lobby", "admin tp world 20 64 20", "admin /setloc arene",
				"admin tp world 0 0 0", "admin /setloc mainlobby", "admin sign 1 0 0 EggWars|join", "admin sign 2 0 0 EggWars|leave",
				"admin sign 3 0 0 EggWars|start", "join bob", "join carl");
	}

	@Test
	void enableRegistersTheListener() throws Exception {
		has(run("join bob"), "Enabling EggWars");
		// A player who is not an op is refused, and the refusal is printed in French.
		has(run("bob /setmaxp 3"), "[bob] Vous n'avez pas les permissions");
	}

	@Test
	void setlocSavesThePlaceForOpsOnly() throws Exception {
		arena();
		FileConfiguration config = new FileConfiguration();
		config.load(new File(dir, "plugins/EggWars/config.yml"));
		assertEquals("world", config.getString("Locations.world"));
		assertEquals(20.0, config.getDouble("Locations.arene.x"));
		// This plug-in knows no item place, so item gets the same wrong-argument answer as a
		// missing argument.
		has(run("admin /setloc item"), "Mauvais argument, essayer avec /setloc <lobby|arene|mainlobby>");
		has(run("admin /setloc"), "Mauvais argument, essayer avec /setloc <lobby|arene|mainlobby>");
		has(run("bob /setloc lobby"), "[bob] Vous n'avez pas les permissions");
	}

	@Test
	void signsAreWrittenOver() throws Exception {
		has(run("join admin op", "admin sign 1 0 0 EggWars|join"), "[admin] Vous avez créé un panneau pour rejoindre",
				"sign at 1 0 0: [EggWars] | Join | [0/6] | ");
		has(run("admin sign 2 0 0 eggwars|Leave"), "[admin] Vous avez créé un panneau pour quitter", "sign at 2 0 0: [EggWars] | Leave |  | ");
		// The start sign shows how many players are needed, which is the default minimum of 2.
		has(run("admin sign 3 0 0 EggWars|start"), "sign at 3 0 0: [EggWars] | Start | Il faut 2 joueurs | ");
	}

	@Test
	void joinSignSendsToTheLobby() throws Exception {
		arena();
		has(run("bob click 1 0 0"), "bob teleported to world 10.0 64.0 10.0", "[bob] Vous avez était téléporté dans le lobby [1/6]",
				"sign at 1 0 0: [EggWars] | Join | [1/6] | ");
	}

	@Test
	void joinSignRefusals() throws Exception {
		arena();
		run("join dan", "bob click 1 0 0");
		has(run("bob click 1 0 0"), "[bob] Vous êtes deja dans l'arène");
		// With a maximum of 2, carl's join fills the arena and the join sign reads PLEIN.
		has(run("admin /setmaxp 2", "carl click 1 0 0"), "sign at 1 0 0: [EggWars] | Join | PLEIN | ");
		has(run("dan click 1 0 0"), "[dan] L'arène est pleine");
		// Raising the maximum again lets carl start, and from then on the join sign reads
		// COMMENCER.
		has(run("admin /setmaxp 6", "carl click 3 0 0", "dan click 1 0 0"), "[dan] L'arene a deja commencer", "Join | COMMENCER | ");
	}

	@Test
	void startSignCountsDownThenGivesTheKit() throws Exception {
		arena();
		// With the minimum at 2, bob alone is told that 1 player is missing.
		has(run("bob click 1 0 0", "bob click 3 0 0"), "[broadcast] Il n'y a pas assez de joueurs (il manque 1 joueur(s)");
		String count = run("carl click 1 0 0", "carl click 3 0 0", "wait 10");
		has(count, "[broadcast] La partie commence dans : 10", "[broadcast] La partie commence dans : 1");
		assertFalse(count.contains("La partie commence !"));
		// Each player is told the kit was handed out once they reach the arena.
		has(run("wait 1"), "bob teleported to world 20.0 64.0 20.0", "[carl] Vous avez reçu votre stuff", "[broadcast] La partie commence !");
		has(run("bob inv"), "ADVENTURE", "[DIAMOND_HELMET x1 {DURABILITY=10, PROTECTION_EXPLOSIONS=5}]", "slot 0: EGG x16");
	}

	@Test
	void leaveSignWaitsForTheCountdownThenTheLastOneWins() throws Exception {
		arena();
		run("join dan", "bob click 1 0 0", "carl click 1 0 0", "dan click 1 0 0", "carl click 3 0 0", "wait 1");
		// Leaving is refused during the countdown and allowed once the game is under way.
		has(run("dan click 2 0 0"), "[dan] Vous ne pouvez pas quittez pendant le chargement");
		run("wait 10");
		has(run("dan click 2 0 0"), "dan teleported to world 0.0 0.0 0.0", "[broadcast] Le joueur dan a quitté l'arene");
		assertFalse(run("dan inv").contains("EGG"));
		has(run("carl click 2 0 0"), "[broadcast] OGC Le joueur bob a gagner dans l'arene d'EggWars!! OGC", "bob teleported to world 0.0 0.0 0.0");
		has(run("bob click 2 0 0"), "[bob] Vous n'êtes pas dans l'arene");
	}

	@Test
	void nobodyWinsWhenTheLastOneLeaves() throws Exception {
		arena();
		run("admin /setminp 1", "bob click 1 0 0", "bob click 3 0 0", "wait 11");
		// A minimum of 1 let bob start alone, so his leave leaves nobody to win.
		has(run("bob click 2 0 0"), "[broadcast] Personne n'a gagné...");
		has(run("carl click 1 0 0"), "[carl] Vous avez était téléporté dans le lobby [1/6]");
	}

	@Test
	void deathSendsBackAndTheLastOneWins() throws Exception {
		arena();
		run("join dan", "dan click 1 0 0", "admin tp world 5 0 5", "admin /setloc mainlobby");
		// dan dies in the lobby before any game has started and is still sent to the main lobby at
		// 5 0 5.
		has(run("dan die"), "dan teleported to world 5.0 0.0 5.0");
		run("bob click 1 0 0", "carl click 1 0 0", "carl die");
		// out holds the batch from the last run, so this checks that carl's death, with two
		// players waiting, named no winner.
		assertFalse(out.toString("UTF-8").contains("a gagner"));
		// carl joins again after his death, and the countdown starts with bob.
		run("carl click 1 0 0", "carl click 3 0 0", "wait 11");
		String death = run("carl die");
		has(death, "carl teleported to world 5.0 0.0 5.0", "[carl] Vous etes mort", "le joueur carl est mort (il reste 1 joueurs)",
				"Le joueur bob a gagner", "bob teleported to world 5.0 0.0 5.0");
		// The dead player's items are not dropped on the ground.
		assertFalse(death.contains("dropped"), death);
		assertFalse(run("bob inv", "carl inv").contains("DIAMOND"));
		has(run("admin /setminp 1", "bob click 1 0 0", "bob click 3 0 0", "wait 11", "bob die"), "[broadcast] Personne n'a gagné...");
		has(run("carl click 1 0 0"), "[carl] Vous avez était téléporté dans le lobby [1/6]");
	}

	@Test
	void setminpChangesHowManyPlayersAreNeeded() throws Exception {
		arena();
		has(run("admin /setminp 3"), "[admin] Nombre minimum de joueurs: 3");
		has(run("bob /setminp 1", "bob /setmaxp 1"), "[bob] Vous n'avez pas les permissions");
		// With the minimum at 3 and two players joined, one is missing, and the start sign now
		// asks for 3.
		has(run("bob click 1 0 0", "carl click 1 0 0", "bob click 3 0 0"), "il manque 1 joueur(s)", "Start | Il faut 3 joueurs");
	}

	@Test
	void everyThrownEggExplodesAndFeeds() throws Exception {
		run("join bob", "give bob egg 2", "bob hunger");
		has(run("bob throw"), "explosion at world 0.0 0.0 0.0 power 3.0 fire false breakBlocks false", "chick spawn cancelled");
		// The thrown egg comes back to slot 0, and food is refilled to 20.
		has(run("bob inv"), "food 20", "slot 0: EGG x2");
	}
}
