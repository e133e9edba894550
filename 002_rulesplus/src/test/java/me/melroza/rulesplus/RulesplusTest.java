/*
 * Runs the plug-in through ConsoleServer.run as a player whose messages land in a byte buffer, and
 * compares those lines with the expected coloured text. Before every test, newServer clears the
 * plug-in's three static stores and deletes the files under mdir, so each case starts as a first
 * boot. The cases cover the default colour, rank and rule files and the help and version replies.
 * They also cover edits made on disk between two commands of one run, the permission or op each
 * list needs, and the log line each command writes.
 */
package me.melroza.rulesplus;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Reader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.ConsolePlayer;
import standin.ConsoleSender;
import standin.ConsoleServer;

class RulesplusTest {
	static final List<String> HELP = List.of("§b--- [RulesPlus] ---", "§cHelp:",
			"§a/rulesplus version - Shows the version of the plugin",
			"§e/rulesplus help - Shows the help page of the plugin",
			"§a/rules - Shows the predefined rules made by the server Admin",
			"§e/ranks - Shows the predefined ranks made by the server Admin", "§cPage: 1 of 1");
	static final List<String> RANKS = List.of("§7Guest", "§fPlayer", "§bModerator", "§4Operator", "§aAdmin", "§9Owner");

	/** Each start of a server is a new JVM, with the class's static Properties still empty. */
	@BeforeEach
	void newServer() {
		Rulesplus.prop.clear();
		Rulesplus.prop2.clear();
		Rulesplus.cp.clear();
		File[] files = new File(Rulesplus.mdir).listFiles();
		for (File file : files == null ? new File[0] : files) {
			file.delete();
		}
	}

	/** Starts the plug-in on the stand-in server, types the commands and returns what the player sees. */
	static List<String> play(BufferedReader commands, boolean op, String... permissions) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ConsolePlayer player = new ConsolePlayer("Steve", op, Set.of(permissions), new PrintStream(out, true, StandardCharsets.UTF_8));
		ConsoleServer.run(commands, player);
		return out.toString(StandardCharsets.UTF_8).lines().toList();
	}

	static List<String> play(String commands, boolean op, String... permissions) throws Exception {
		return play(new BufferedReader(new StringReader(commands)), op, permissions);
	}

	/** Runs one command as the server console, a sender that is no player, and returns what it is sent. */
	static List<String> fromConsole(String label, String... args) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ConsoleSender console = new ConsoleSender("CONSOLE", true, Set.of(), new PrintStream(out, true, StandardCharsets.UTF_8));
		new Rulesplus().onCommand(console, new Command(), label, args);
		return out.toString(StandardCharsets.UTF_8).lines().toList();
	}

	static Properties load(File file) throws Exception {
		Properties properties = new Properties();
		try (FileInputStream in = new FileInputStream(file)) {
			properties.load(in);
		}
		return properties;
	}

	@Test
	void enableWritesMissingFilesAndKeepsExistingOnes() throws Exception {
		play("", false);
		// The colour file's defaults name the primary and secondary colours that alternate down
		// the rules listing.
		assertEquals(Map.of("PrimaryColor", "GREEN", "SecondaryColor", "YELLOW"), load(Rulesplus.c));
		assertEquals(Map.of("rank1", "Guest", "rank2", "Player", "rank3", "Moderator", "rank4", "Operator",
				"rank5", "Admin", "rank6", "Owner"), load(Rulesplus.r));
		assertEquals(Map.of("rule1", "Write Your First Rule Here", "rule2", "Write Your Second Rule Here",
				"rule3", "Third Rule", "rule4", "Fourth Rule", "rule5", "Fifth Rule", "rule6", "Sixth Rule",
				"rule7", "Seventh Rule", "rule8", "Eighth Rule"), load(Rulesplus.f));

		for (File file : List.of(Rulesplus.c, Rulesplus.r, Rulesplus.f)) {
			Files.writeString(file.toPath(), "mine=Mine\n");
		}
		// After a restart all three files hold only the hand-written entry, so enabling writes
		// defaults only where a file is missing.
		play("", false);
		for (File file : List.of(Rulesplus.c, Rulesplus.r, Rulesplus.f)) {
			assertEquals(Map.of("mine", "Mine"), load(file));
		}
	}

	@Test
	void rulesplusAndHelpShowTheHelpPage() throws Exception {
		List<String> twice = new ArrayList<>(HELP);
		twice.addAll(HELP);
		assertEquals(twice, play("/rulesplus\n/rulesplus help", false));
	}

	@Test
	void versionShowsVersionAndAuthor() throws Exception {
		assertEquals(List.of("§b[RulesPlus] Version 0.4  Author: PluginDev"), play("rulesplus version", false));
		assertEquals(List.of("§b[RulesPlus] Version 0.4  Author: PluginDev"), fromConsole("rulesplus", "version"));
	}

	@Test
	void rulesTakeTheColorsAndEditsFromTheFilesWithoutRestart() throws Exception {
		Path colors = Rulesplus.c.toPath();
		Path rules = Rulesplus.f.toPath();
		// Serves /rules twice, then null to end input. ConsoleServer calls readLine once per
		// command, so the second call rewrites the colour and rule files after the first /rules
		// has run and before the second, all within one run.
		BufferedReader twice = new BufferedReader(Reader.nullReader()) {
			int typed;

			@Override
			public String readLine() throws IOException {
				if (typed == 1) {
					// Lower and mixed case still resolve: red becomes §c and Blue becomes §9, the
					// codes of RED and BLUE in ChatColor order.
					Files.writeString(colors, "PrimaryColor=red\nSecondaryColor=Blue\n");
					Files.writeString(rules, Files.readString(rules).replace("Third Rule", "No griefing"));
				}
				return typed++ < 2 ? "/rules" : null;
			}
		};
		// The first block uses the default codes a and e and the old third rule. The second shows
		// red/blue and the edited rule, so both files are reread without a restart.
		assertEquals(List.of("§boooO~Rules~Oooo", "§0---------------", "§a1.Write Your First Rule Here",
				"§e2.Write Your Second Rule Here", "§a3.Third Rule", "§e4.Fourth Rule", "§a5.Fifth Rule",
				"§e6.Sixth Rule", "§a7.Seventh Rule", "§e8.Eighth Rule",
				"§boooO~Rules~Oooo", "§0---------------", "§c1.Write Your First Rule Here",
				"§92.Write Your Second Rule Here", "§c3.No griefing", "§94.Fourth Rule", "§c5.Fifth Rule",
				"§96.Sixth Rule", "§c7.Seventh Rule", "§98.Eighth Rule"), play(twice, false, "rulesplus.view"));
	}

	@Test
	void eachListNeedsItsPermissionOrOpAndEveryCommandIsLogged() throws Exception {
		// Each list has its own node: rulesplus.ranks alone shows the ranks, rulesplus.view alone
		// shows no ranks, and rulesplus.ranks alone shows no rules.
		assertEquals(RANKS, play("/ranks", false, "rulesplus.ranks"));
		assertEquals(List.of(), play("/ranks", false, "rulesplus.view"));
		assertEquals(List.of(), play("/rules", false, "rulesplus.ranks"));
		assertEquals(RANKS, play("/ranks", true));
		// Op alone unlocks the rules too: two header lines plus eight rules make ten lines.
		assertEquals(10, play("/rules", true).size());

		List<String> logged = new ArrayList<>();
		Handler handler = new Handler() {
			@Override
			public void publish(LogRecord record) {
				if (record.getMessage().startsWith("[PLAYER_COMMAND]")) {
					logged.add(record.getMessage());
				}
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		};
		// Logger.getLogger returns the one shared logger of that name, so the handler sees the
		// plug-in's records. Removing it in finally stops it from collecting records in later
		// tests.
		Logger log = Logger.getLogger("minecraft");
		log.addHandler(handler);
		try {
			// Without permissions, /rules and /ranks print nothing, yet all three commands are
			// still logged in order, each with the sender's name and the command.
			assertEquals(List.of("§b[RulesPlus] Version 0.4  Author: PluginDev"), play("/rules\n/ranks\n/rulesplus version", false));
		} finally {
			log.removeHandler(handler);
		}
		assertEquals(List.of("[PLAYER_COMMAND] Steve:  Used: /rules", "[PLAYER_COMMAND] Steve:  Used: /ranks",
				"[PLAYER_COMMAND] Steve:  Used: /rulesplus version"), logged);
	}
}
