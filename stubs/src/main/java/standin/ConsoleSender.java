// Stand-in for a command sender on a Minecraft server: a person at the console of ConsoleServer.
package standin;

import java.io.PrintStream;
import java.util.Set;

import org.bukkit.command.CommandSender;

/**
 * A sender who holds exactly the given permission nodes and sees each message as a line of out.
 */
public class ConsoleSender implements CommandSender {
	private final String name;
	private final boolean op;
	private final Set<String> permissions;
	private final PrintStream out;

	public ConsoleSender(String name, boolean op, Set<String> permissions, PrintStream out) {
		this.name = name;
		this.op = op;
		this.permissions = permissions;
		this.out = out;
	}

	@Override
	public void sendMessage(String message) {
		out.println(message);
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public boolean hasPermission(String name) {
		return permissions.contains(name);
	}

	@Override
	public boolean isOp() {
		return op;
	}

	@Override
	public String toString() {
		return name;
	}
}
