package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

/** Stand-in for the Bukkit API, which no registry here serves: a player who is online. */
public interface Player extends CommandSender {
	String getDisplayName();

	void setDisplayName(String name);

	String getPlayerListName();

	void setPlayerListName(String name);

	String getCustomName();

	void setCustomName(String name);

	void setGlowing(boolean flag);

	Location getLocation();
}
