// Stand-in for the Bukkit API's Command: what the server hands to onCommand. RulesPlus reads
// nothing from it.
package org.bukkit.command;

public class Command {
}
