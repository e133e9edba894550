// Stand-in for the Bukkit API's Player: only what RulesPlus uses.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
}
