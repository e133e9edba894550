/*
 * Sets up a Bukkit plugin that shows server rules and ranks from property files the admin can
 * edit. On enable it writes default Colors, Ranks and Rules files into plugins/RulesPlus, but only
 * for files that are absent, so admin edits survive restarts. Each /rules or /ranks call rereads
 * its file from disk, so edits show without a reload. /rulesplus prints fixed help or version
 * text. The static Properties objects and color strings are shared between startup and command
 * handling, and each load merges into the entries those objects already hold.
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
	//plugin folder
	public static String mdir = "plugins/RulesPlus";
	//properties (prop holds the default ranks when writing and the rules when reading, prop2 the other way round)
	public static  Properties prop= new Properties();
	public static Properties prop2 = new Properties();
	public static Properties cp = new Properties();
	//property files
    public static File f = new File(mdir + File.separator + "Rules.properties");
    public static File r = new File(mdir + File.separator + "Ranks.properties");
    public static File c = new File(mdir + File.separator + "Colors.properties");
    //global colors(copied from the colors.properties)
    public static String PrimaryColor;
    public static String SecondaryColor;

	private Logger log = Logger.getLogger("minecraft");
	
	 @Override
		public void onEnable() {

		log.info("[RulesPlus] Has Been Enabled!");
		//COLORS FILE
		if (c.exists() == false){
			//create the folder(in files)
			new File(mdir).mkdir();    
			//create the base writer(to create the file)
			try{
				// Opening the stream already creates the empty file, so the createNewFile call
				// after it finds the file present and returns false.
				FileOutputStream colorsOut = new FileOutputStream(c);
				c.createNewFile();
				   //______PROPERTIES______
				  cp.put("PrimaryColor", "GREEN");
				  cp.put("SecondaryColor", "YELLOW");
				  //______PROPERTIES______
			      cp.store(colorsOut, null);  
			   //OUTPUT IT TO THE FILE(Colors.properties)
			      colorsOut.flush();
			      colorsOut.close();
			}catch(IOException e) {
			    e.printStackTrace();
			  }  
		}
		
		//RANKS FILE
		if (r.exists() == false){
			  try{
				  FileOutputStream ranksOut = new FileOutputStream(r);
			      r.createNewFile();
			      //______PROPERTIES______
				  prop.put("rank1", "Guest");
				  prop.put("rank2", "Player");
				  prop.put("rank3", "Moderator");
				  prop.put("rank4", "Operator");
				  prop.put("rank5", "Admin");
				  prop.put("rank6", "Owner");
				  //______PROPERTIES______
				  prop.store(ranksOut, null);
				  //OUTPUT IT TO THE FILE(Ranks.properties)
			      ranksOut.flush();
			      ranksOut.close();
			  }catch (IOException e) {
				  e.printStackTrace();
				  } 
		    }
		
		//RULES FILE
		if (f.exists() == false){
		  	try{
		  		FileOutputStream rulesOut = new FileOutputStream(f);
		  		f.createNewFile();
		      //______PROPERTIES______     
		  		prop2.put("rule1", "Write Your First Rule Here");
		  		prop2.put("rule2", "Write Your Second Rule Here");
		  		prop2.put("rule3", "Third Rule");
		  		prop2.put("rule4", "Fourth Rule");
		  		prop2.put("rule5", "Fifth Rule");
		  		prop2.put("rule6", "Sixth Rule");
		  		prop2.put("rule7", "Seventh Rule");
		  		prop2.put("rule8", "Eighth Rule");
		      //______PROPERTIES______
			  	prop2.store(rulesOut, null); 
			   //OUTPUT IT TO THE FILE(Rules.properties)
		     rulesOut.flush();
		     rulesOut.close();
		  	}catch(IOException e) {
		  		e.printStackTrace();
		  	}
		    }

	 }
	 

	 @Override
	public void onDisable() {
		    log.info("[RulesPlus] Has Been Disabled!");
		}
	 @Override
	public boolean onCommand(CommandSender player, Command cmd, String commandLabel, String args[]){
		//player name
		 String playerName = player.getName();
	    
	     //logs the command
		 if (args.length == 1){
	        log.info("[PLAYER_COMMAND] " +playerName+ ":  Used: /" +commandLabel+" "+args[0]);
		 }else{
			 log.info("[PLAYER_COMMAND] " +playerName+ ":  Used: /" +commandLabel);
		 }	
		 
	 
		 //rulesplus(command)
	     if (commandLabel.equalsIgnoreCase("rulesplus")) {		
	    	 // No arguments and "help" print the same page. Any other single argument, or two or
	    	 // more arguments, prints nothing for this label.
	    	 if (args.length == 0){
	     	player.sendMessage(ChatColor.AQUA + "--- [RulesPlus] ---");
	     	player.sendMessage(ChatColor.RED + "Help:");
	     	player.sendMessage(ChatColor.GREEN + "/rulesplus version - Shows the version of the plugin");
	     	player.sendMessage(ChatColor.YELLOW + "/rulesplus help - Shows the help page of the plugin");
	     	player.sendMessage(ChatColor.GREEN + "/rules - Shows the predefined rules made by the server Admin");
	     	player.sendMessage(ChatColor.YELLOW + "/ranks - Shows the predefined ranks made by the server Admin");
	     	player.sendMessage(ChatColor.RED + "Page: 1 of 1");
	    	 }
	    	 if (args.length == 1){
	
	    		 if (args[0].equalsIgnoreCase("version")){
	 	         player.sendMessage(ChatColor.AQUA + "[RulesPlus] Version 0.4  Author: PluginDev");
	    	 }
	    		 if (args[0].equalsIgnoreCase("help")){
	    	 	//help header
	    	 	player.sendMessage(ChatColor.AQUA + "--- [RulesPlus] ---");
	    	 	player.sendMessage(ChatColor.RED + "Help:");
	    	 	player.sendMessage(ChatColor.GREEN + "/rulesplus version - Shows the version of the plugin");
	    	 	player.sendMessage(ChatColor.YELLOW + "/rulesplus help - Shows the help page of the plugin");
	    	 	player.sendMessage(ChatColor.GREEN + "/rules - Shows the predefined rules made by the server Admin");
	    	 	player.sendMessage(ChatColor.YELLOW + "/ranks - Shows the predefined ranks made by the server Admin");
	    	 	//page indactor
	    	 	player.sendMessage(ChatColor.RED + "Page: 1 of 1");
	    	 }
	    		 
	    	 }
	    	 
	     }
	 
	    //rules(command)
	    if(player.hasPermission("rulesplus.view") || player.isOp()){
		    
	    	if (commandLabel.equalsIgnoreCase("rules")) {
	    	try{  
	    		 //data reader
	    		FileInputStream rulesIn = new FileInputStream(f);
	    		//find the property(data) in the file and insert into the properties
	    		prop.load(rulesIn);
	    		rulesIn.close();
	 	     	   //read the rules from the .properties
	    		String rule1 = prop.getProperty("rule1").toString();
	    		String rule2 = prop.getProperty("rule2").toString();
	    		String rule3 = prop.getProperty("rule3").toString();
	    		String rule4 = prop.getProperty("rule4").toString();
	    		String rule5 = prop.getProperty("rule5").toString();
	    		String rule6 = prop.getProperty("rule6").toString();
	    		String rule7 = prop.getProperty("rule7").toString();
	    		String rule8 = prop.getProperty("rule8").toString();
	    		
	    	    //------Color Finder------
	    		//colors(file reader)
	    		FileInputStream colorsIn = new FileInputStream(c);
			    //find the property(data) in the file and input into the properties
	 	   		cp.load(colorsIn);
	 	   		colorsIn.close();

	 	   		//find the colors in the .properties
	 	   		PrimaryColor = cp.getProperty("PrimaryColor").toString();
	    		SecondaryColor = cp.getProperty("SecondaryColor").toString();
	    		
	    		// Uppercasing lets the file say green, which becomes GREEN and maps to
	    		// ChatColor.GREEN through valueOf. A name that is not a ChatColor constant makes
	    		// valueOf throw IllegalArgumentException, which is not caught here.
	    		String pc = PrimaryColor.toUpperCase();
	    		String sc = SecondaryColor.toUpperCase();
	    		
	    	   //------Color Finder------
			    //INFO: Player
	    				
	    			//rules header
			      	player.sendMessage(ChatColor.AQUA + "oooO~Rules~Oooo");
			      	player.sendMessage(ChatColor.BLACK + "---------------");		
			      	// Odd-numbered rules use the primary color and even-numbered ones the
			      	// secondary, so with the defaults rule1 is green, rule2 yellow and rule3
			      	// green.
			      	player.sendMessage(ChatColor.valueOf(pc) + "1." + rule1);
			 	    player.sendMessage(ChatColor.valueOf(sc) + "2." + rule2);
			 	    player.sendMessage(ChatColor.valueOf(pc) + "3." + rule3);
			 	    player.sendMessage(ChatColor.valueOf(sc) + "4." + rule4);
			 	    player.sendMessage(ChatColor.valueOf(pc) + "5." + rule5);
			 	    player.sendMessage(ChatColor.valueOf(sc) + "6." + rule6);
			 	    player.sendMessage(ChatColor.valueOf(pc) + "7." + rule7);
			 	    player.sendMessage(ChatColor.valueOf(sc) + "8." + rule8);
			      }catch(IOException e) {
				      e.printStackTrace();
			      }
		}
	}
	    	//ranks(command)
	        if(player.hasPermission("rulesplus.ranks") || player.isOp()) {
	        
	        	if (commandLabel.equalsIgnoreCase("ranks")) {
	        		try{
	        		FileInputStream ranksIn = new FileInputStream(r);
	        		// As with rules, load keeps keys from earlier reads, so a rank removed from
	        		// the file still shows its last loaded value.
	        		prop2.load(ranksIn);
	        		ranksIn.close();
	        		  	   //read the ranks from the .properties
	        		String rank1 = prop2.getProperty("rank1").toString();
	        		String rank2 = prop2.getProperty("rank2").toString();
	        		String rank3 = prop2.getProperty("rank3").toString();
	        		String rank4 = prop2.getProperty("rank4").toString();
	        		String rank5 = prop2.getProperty("rank5").toString();
	        		String rank6 = prop2.getProperty("rank6").toString();
	         	
			        	    //rank list
			        	    player.sendMessage(ChatColor.GRAY + rank1);// <--Guest
			        	    player.sendMessage(ChatColor.WHITE + rank2);// <--Player
			        	    player.sendMessage(ChatColor.AQUA + rank3);// <--Moderator
			        	    player.sendMessage(ChatColor.DARK_RED + rank4);// <--Operator
			        	    player.sendMessage(ChatColor.GREEN + rank5);// <--Admin
			        	    player.sendMessage(ChatColor.BLUE + rank6);// <--Owner
						}catch (IOException e) {
						    e.printStackTrace();
						  } 
		        }
	        }
	        // Returning true for every label means Bukkit never prints the command's usage
	        // message, even when the sender lacked permission and got no output.
	        return true;
	       }
	}
