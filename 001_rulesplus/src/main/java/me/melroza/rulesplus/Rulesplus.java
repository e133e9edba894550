/*
 * Shows server rules and ranks to players from two properties files in plugins/RulesPlus, and
 * writes default files on enable when they are absent. onEnable writes Ranks.properties and then
 * Rules.properties through the shared static prop. onCommand later loads each file back into that
 * same object and reads fixed keys from it. /rulesplus prints help or a version line, while /rules
 * and /ranks are gated by permissions and print eight rules or six ranks.
 */
package me.melroza.rulesplus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class Rulesplus extends JavaPlugin {
	/**
	 * This is a relative path, so it resolves against the server process's working directory; both
	 * files below are built from it.
	 */
	public static String mdir = "plugins/RulesPlus";
	/**
	 * One Properties object serves both files. It is cleared only before the default rules are put
	 * into it, so each load adds to the keys left by earlier loads and writes.
	 */
	public static Properties prop = new Properties();
	/**
	 * Holds the keys rule1 to rule8, which /rules reads.
	 */
	public static File f = new File(mdir + File.separator + "Rules.properties");
	public static File r = new File(mdir + File.separator + "Ranks.properties");
	public void Map(){}
	   private Logger log = Logger.getLogger("minecraft");
	   public void onEnable(){
		log.info("[RulesPlus] Has Been Enabled!");
		// Ranks are written first, and the rules block after this one clears prop, so the six rank
		// keys put here do not also land in Rules.properties.
		if(!r.exists()){
			// mkdir makes only the final directory and its result is ignored; if it fails, opening
			// the stream below throws and the catch prints the trace.
			new File(mdir).mkdir();
			try
		    {
		      FileOutputStream ranksOut = new FileOutputStream(r);
		      r.createNewFile();
		      prop.put("rank1", "Guest");
		      prop.put("rank2", "Player");
		      prop.put("rank3", "Moderator");
		      prop.put("rank4", "Operator");
		      prop.put("rank5", "Admin");
		      prop.put("rank6", "Owner");
		      // store writes every key prop holds at this point, plus a timestamp comment line,
		      // since the comments argument is null.
		      prop.store(ranksOut, null);
		      ranksOut.flush();
		        ranksOut.close();
		    }
			catch (IOException e) {
				e.printStackTrace();
			}
		}
		if(!f.exists()){
			new File(mdir).mkdir();
		    try
		    {
		      FileOutputStream out = new FileOutputStream(f);
		      f.createNewFile();
		      // Without this clear, any rank keys put earlier in this call would be written into
		      // the rules file too.
		      prop.clear();
		      prop.put("rule1", "Write Your First Rule Here");
		      prop.put("rule2", "Write Your Second Rule Here");
		      prop.put("rule3", "Third Rule");
		      prop.put("rule4", "Fourth Rule");
		      prop.put("rule5", "Fifth Rule");
		      prop.put("rule6", "Sixth Rule");
		      prop.put("rule7", "Seventh Rule");
		      prop.put("rule8", "Eighth Rule");
		      prop.store(out, null);
		      out.flush();
		        out.close();
		    }
		    catch (IOException e)
		    {
		      e.printStackTrace();
		    }
		  }
	}
	public void onDisable(){
		log.info("[RulesPlus] Has Been Disabled!");
	}
	public boolean onCommand(CommandSender player, Command cmd, String commandLabel, String[] args)
	{
	// The label is compared rather than cmd.getName(), so a registered alias would not match these
	// branches.
	if (commandLabel.equalsIgnoreCase("rulesplus")){
		// No arguments gives the same page as 'help'; two or more arguments print nothing.
		if(args.length == 0){
			player.sendMessage(ChatColor.AQUA + "--- [RulesPlus] ---");
			player.sendMessage(ChatColor.RED + "Help:");
			player.sendMessage(ChatColor.GREEN + "/rulesplus version - Shows the version of the plugin");
			player.sendMessage(ChatColor.YELLOW + "/rulesplus help - Shows the help page of the plugin");
			player.sendMessage(ChatColor.GREEN + "/rules - Shows the predefined rules made by the server Admin");
			player.sendMessage(ChatColor.YELLOW + "/ranks - Shows the predefined ranks made by the server Admin");
			player.sendMessage(ChatColor.RED + "Page: 1 of 1");
			log.info("[PLAYER_COMMAND] " + player + "Used: /" + commandLabel);
		}
		if(args.length == 1){
			if (args[0].equalsIgnoreCase("version")){
				player.sendMessage(ChatColor.AQUA + "[RulesPlus] Version 0.2  Author: PluginMaker");
				log.info("[PLAYER_COMMAND] " + player + "Used: /" + commandLabel);
			}
			if (args[0].equalsIgnoreCase("help")){
					player.sendMessage(ChatColor.AQUA + "--- [RulesPlus] ---");
					player.sendMessage(ChatColor.RED + "Help:");
					player.sendMessage(ChatColor.GREEN + "/rulesplus version - Shows the version of the plugin");
					player.sendMessage(ChatColor.YELLOW + "/rulesplus help - Shows the help page of the plugin");
					player.sendMessage(ChatColor.GREEN + "/rules - Shows the predefined rules made by the server Admin");
					player.sendMessage(ChatColor.YELLOW + "/ranks - Shows the predefined ranks made by the server Admin");
					player.sendMessage(ChatColor.RED + "Page: 1 of 1");
					log.info("[PLAYER_COMMAND] " + player + "Used: /" + commandLabel);
			}
		}
		}
		// This check runs for every label, including rulesplus; without rulesplus.view, neither
		// /rules nor /ranks replies, yet the method still returns true.
		if(player.hasPermission("rulesplus.view")){
			if(commandLabel.equalsIgnoreCase("rules")){
					try (FileInputStream in = new FileInputStream(f))
					{
						// load adds the file's entries to prop without removing earlier keys, so a
						// rule missing from the file falls back to any value loaded before. If no
						// value exists at all, getProperty returns null and toString throws
						// NullPointerException, which this catch does not handle.
						prop.load(in);
						String rule1 = prop.getProperty("rule1").toString();
						String rule2 = prop.getProperty("rule2").toString();
						String rule3 = prop.getProperty("rule3").toString();
						String rule4 = prop.getProperty("rule4").toString();
						String rule5 = prop.getProperty("rule5").toString();
						String rule6 = prop.getProperty("rule6").toString();
						String rule7 = prop.getProperty("rule7").toString();
						String rule8 = prop.getProperty("rule8").toString();
					        player.sendMessage(ChatColor.AQUA + "oooO~Rules~Oooo");
					        player.sendMessage(ChatColor.BLACK + "---------------");
					        player.sendMessage(ChatColor.GREEN + "1." + rule1);
					        player.sendMessage(ChatColor.YELLOW + "2." + rule2);
					        player.sendMessage(ChatColor.GREEN +"3." + rule3);
					        player.sendMessage(ChatColor.YELLOW + "4." + rule4);
					        player.sendMessage(ChatColor.GREEN + "5." + rule5);
					        player.sendMessage(ChatColor.YELLOW + "6." + rule6);
					        player.sendMessage(ChatColor.GREEN +"7." + rule7);
					        player.sendMessage(ChatColor.YELLOW + "8." + rule8);
							log.info("[PLAYER_COMMAND] " + player + "Used: /" + commandLabel);
				}
				catch (IOException e)
				{
				    e.printStackTrace();
				}
			}
			// Because this check is nested inside the view check, /ranks needs both rulesplus.view
			// and rulesplus.ranks.
			if(player.hasPermission("rulesplus.ranks")){
				if(commandLabel.equalsIgnoreCase("ranks")){
					try (FileInputStream ranksIn = new FileInputStream(r))
					{
						// Only rank1 to rank6 are read; other keys in the file are loaded into
						// prop but never shown.
						prop.load(ranksIn);
						String rank1 = prop.getProperty("rank1").toString();
						String rank2 = prop.getProperty("rank2").toString();
						String rank3 = prop.getProperty("rank3").toString();
						String rank4 = prop.getProperty("rank4").toString();
						String rank5 = prop.getProperty("rank5").toString();
						String rank6 = prop.getProperty("rank6").toString();
						        // Each rank gets a fixed colour by its position, from gray for
						        // rank1 to blue for rank6.
						        player.sendMessage(ChatColor.GRAY + rank1);
						        player.sendMessage(ChatColor.WHITE + rank2);
						        player.sendMessage(ChatColor.AQUA + rank3);
						        player.sendMessage(ChatColor.DARK_RED + rank4);
						        player.sendMessage(ChatColor.GREEN + rank5);
						        player.sendMessage(ChatColor.BLUE + rank6);
								log.info("[PLAYER_COMMAND] " + player + "Used: /" + commandLabel);
					}
					catch (IOException e)
					{
					    e.printStackTrace();
					}
				}
			}
		// Both returns give true, so Bukkit never prints the command's usage text, even for
		// unknown subcommands.
		return true;
		}
		return true;
	}
	}
