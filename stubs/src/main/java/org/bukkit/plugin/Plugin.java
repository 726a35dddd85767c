package org.bukkit.plugin;

/** Stand-in for the Bukkit API, which no registry here serves: a plug-in that the server loads. */
public interface Plugin {
}
