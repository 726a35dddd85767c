package org.bukkit.event;

/** Stand-in for the Bukkit API, which no registry here serves: marks a class whose methods handle events. */
public interface Listener {
}
