// Stand-in for a Minecraft server, not a real one: it loads one plug-in and lets one player type
// its commands at the console.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Started as {@code ConsoleServer NAME [op] [PERMISSION...]} in the server folder, with the
 * plug-in's jar on the classpath. Each line of standard input is a command the player types;
 * {@code stop} or the end of input stops the server.
 */
public class ConsoleServer {
	public static void main(String[] args) throws Exception {
		if (args.length == 0) {
			System.err.println("Usage: ConsoleServer NAME [op] [PERMISSION...]");
			System.exit(2);
		}
		boolean op = args.length > 1 && args[1].equals("op");
		HashSet<String> permissions = new HashSet<>(Arrays.asList(args).subList(op ? 2 : 1, args.length));
		run(new BufferedReader(new InputStreamReader(System.in)), new ConsolePlayer(args[0], op, permissions, System.out));
	}

	/**
	 * Enables the plug-in named by plugin.yml, hands it each command read from in, then disables it.
	 */
	public static void run(BufferedReader in, Player player) throws Exception {
		new File("plugins").mkdir();
		JavaPlugin plugin = load();
		plugin.onEnable();
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			String[] words = line.trim().replaceFirst("^/", "").split("\\s+");
			if (!words[0].isEmpty()) {
				plugin.onCommand(player, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
			}
		}
		plugin.onDisable();
	}

	private static JavaPlugin load() throws Exception {
		try (BufferedReader yml = new BufferedReader(new InputStreamReader(
				ConsoleServer.class.getResourceAsStream("/plugin.yml"), StandardCharsets.UTF_8))) {
			String main = yml.lines().filter(line -> line.startsWith("main:")).findFirst().orElseThrow().substring(5).trim();
			return (JavaPlugin) Class.forName(main).getDeclaredConstructor().newInstance();
		}
	}
}
