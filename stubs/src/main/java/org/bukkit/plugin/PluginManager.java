package org.bukkit.plugin;

import org.bukkit.event.Listener;

/** Stand-in for the Bukkit API, which no registry here serves: registers listeners and tells which plug-ins are enabled. */
public interface PluginManager {
	void registerEvents(Listener listener, Plugin plugin);

	boolean isPluginEnabled(Plugin plugin);
}
