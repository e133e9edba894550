// Stand-in for the Bukkit API's Player: the kind of sender that ConsoleServer hands to RulesPlus.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
}
