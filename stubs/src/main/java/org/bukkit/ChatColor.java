// Stand-in for the Bukkit API's ChatColor: only what RulesPlus uses.
package org.bukkit;

/**
 * The 16 chat colours, in the order of their codes 0-9 and a-f.
 */
public enum ChatColor {
	BLACK, DARK_BLUE, DARK_GREEN, DARK_AQUA, DARK_RED, DARK_PURPLE, GOLD, GRAY,
	DARK_GRAY, BLUE, GREEN, AQUA, RED, LIGHT_PURPLE, YELLOW, WHITE;

	/**
	 * The section sign followed by the colour's code, as a client reads it in a message.
	 */
	@Override
	public String toString() {
		return "\u00A7" + Character.forDigit(ordinal(), 16);
	}
}
