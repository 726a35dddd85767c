package org.bukkit.command;

/** Stand-in for the Bukkit API, which no registry here serves: whoever runs a command: a player or the console. */
public interface CommandSender {
	void sendMessage(String message);
}
