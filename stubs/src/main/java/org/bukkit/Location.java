package org.bukkit;

/** Stand-in for the Bukkit API, which no registry here serves: a place in a world. */
public class Location {
}
