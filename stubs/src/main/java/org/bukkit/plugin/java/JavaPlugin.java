package org.bukkit.plugin.java;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

/** Stand-in for the Bukkit API, which no registry here serves: the base class of a plug-in's main class. The server sets the server field when it loads the plug-in. */
public abstract class JavaPlugin implements Plugin {
	private Server server;

	public final Server getServer() {
		return server;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
