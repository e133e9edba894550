/*
 * Tests the plug-in end to end by running it through ConsoleServer.run with a ConsolePlayer and
 * comparing the lines that player is sent with the expected coloured text. The player's messages
 * are printed into a byte buffer, which is then split into lines. The plug-in keeps its data in
 * static Properties and in files under mdir, so newServer empties both before each test and every
 * case starts as a first boot.
 */
package me.melroza.rulesplus;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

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

	/** Each start of a server is a new JVM, with the class's static Properties still empty. */
	@BeforeEach
	void newServer() {
		Rulesplus.prop.clear();
		// listFiles gives null when the folder does not exist yet, as on the very first run, so
		// the loop falls back to an empty array instead of throwing.
		File[] files = new File(Rulesplus.mdir).listFiles();
		for (File file : files == null ? new File[0] : files) {
			file.delete();
		}
	}

	/** Starts the plug-in on the stand-in server, types the commands and returns what the player sees. */
	static List<String> play(String commands, String... permissions) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The player is not an op, so only the listed permission nodes count. Autoflush and UTF-8
		// keep the § colour codes intact when the buffer is decoded below.
		ConsolePlayer player = new ConsolePlayer("Steve", false, Set.of(permissions), new PrintStream(out, true, StandardCharsets.UTF_8));
		ConsoleServer.run(new BufferedReader(new StringReader(commands)), player);
		return out.toString(StandardCharsets.UTF_8).lines().toList();
	}

	/** Runs one command as the server console, a sender that is no player, and returns what it is sent. */
	static List<String> fromConsole(String label, String... args) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ConsoleSender console = new ConsoleSender("CONSOLE", true, Set.of(), new PrintStream(out, true, StandardCharsets.UTF_8));
		// Calls onCommand directly with no onEnable first, so this route can only check replies
		// that need no loaded files.
		new Rulesplus().onCommand(console, new Command(), label, args);
		return out.toString(StandardCharsets.UTF_8).lines().toList();
	}

	/**
	 * The Properties read back compare equal to a Map.of holding the same entries, so each
	 * assertion can state a file's whole content.
	 */
	static Properties load(File file) throws Exception {
		Properties properties = new Properties();
		try (FileInputStream in = new FileInputStream(file)) {
			properties.load(in);
		}
		return properties;
	}

	@Test
	void enableWritesMissingFilesAndKeepsExistingOnes() throws Exception {
		play("");
		assertEquals(Map.of("rank1", "Guest", "rank2", "Player", "rank3", "Moderator", "rank4", "Operator",
				"rank5", "Admin", "rank6", "Owner"), load(Rulesplus.r));
		assertEquals(Map.of("rule1", "Write Your First Rule Here", "rule2", "Write Your Second Rule Here",
				"rule3", "Third Rule", "rule4", "Fourth Rule", "rule5", "Fifth Rule", "rule6", "Sixth Rule",
				"rule7", "Seventh Rule", "rule8", "Eighth Rule"), load(Rulesplus.f));

		Files.writeString(Rulesplus.f.toPath(), "rule1=Mine\n");
		Files.writeString(Rulesplus.r.toPath(), "rank1=Mine\n");
		// A second start over hand-written files leaves them with their single entry, neither
		// merged with the defaults nor replaced by them.
		play("");
		assertEquals(Map.of("rule1", "Mine"), load(Rulesplus.f));
		assertEquals(Map.of("rank1", "Mine"), load(Rulesplus.r));
	}

	@Test
	void rulesplusAndHelpShowTheHelpPage() throws Exception {
		List<String> twice = new ArrayList<>(HELP);
		twice.addAll(HELP);
		assertEquals(twice, play("/rulesplus\n/rulesplus help"));
	}

	@Test
	void versionShowsVersionAndAuthor() throws Exception {
		// There is no leading slash here. ConsoleServer strips an optional one, so both forms
		// reach the plug-in as label rulesplus with args [version].
		assertEquals(List.of("§b[RulesPlus] Version 0.2  Author: PluginMaker"), play("rulesplus version"));
		assertEquals(List.of("§b[RulesPlus] Version 0.2  Author: PluginMaker"), fromConsole("rulesplus", "version"));
	}

	@Test
	void rulesShowTheFileToViewersOnly() throws Exception {
		play("");
		Path rules = Rulesplus.f.toPath();
		Files.writeString(rules, Files.readString(rules).replace("Third Rule", "No griefing"));
		// Lines alternate by rule number between GREEN, the eleventh colour with code a, and
		// YELLOW, the fifteenth with code e. So rule 3, after the edit above, prints as §a3.No
		// griefing.
		assertEquals(List.of("§boooO~Rules~Oooo", "§0---------------", "§a1.Write Your First Rule Here",
				"§e2.Write Your Second Rule Here", "§a3.No griefing", "§e4.Fourth Rule", "§a5.Fifth Rule",
				"§e6.Sixth Rule", "§a7.Seventh Rule", "§e8.Eighth Rule"), play("/rules", "rulesplus.view"));
		assertEquals(List.of(), play("/rules", "rulesplus.ranks"));
	}

	@Test
	void ranksNeedViewAndRanks() throws Exception {
		assertEquals(List.of("§7Guest", "§fPlayer", "§bModerator", "§4Operator", "§aAdmin", "§9Owner"),
				play("/ranks", "rulesplus.view", "rulesplus.ranks"));
		// Either permission on its own gives silence rather than an error; /ranks needs both
		// rulesplus.view and rulesplus.ranks.
		assertEquals(List.of(), play("/ranks", "rulesplus.ranks"));
		assertEquals(List.of(), play("/ranks", "rulesplus.view"));
	}
}
