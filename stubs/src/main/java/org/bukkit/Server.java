package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/** Stand-in for the Bukkit API, which no registry here serves: the server a plug-in runs in. */
public interface Server {
	Collection<Player> getOnlinePlayers();

	PluginManager getPluginManager();

	BukkitScheduler getScheduler();
}
