// Stand-in for a player on a Minecraft server: a person at the console of ConsoleServer.
package standin;

import java.io.PrintStream;
import java.util.Set;

import org.bukkit.entity.Player;

/**
 * A ConsoleSender that is a player, as whom ConsoleServer hands each typed command to the plug-in.
 */
public class ConsolePlayer extends ConsoleSender implements Player {
	public ConsolePlayer(String name, boolean op, Set<String> permissions, PrintStream out) {
		super(name, op, permissions, out);
	}
}
