package org.bukkit;

/** Stand-in for the Bukkit API, which no registry here serves: the chat colours that the plug-in uses. */
public enum ChatColor {
	BLUE('9'), AQUA('b');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
