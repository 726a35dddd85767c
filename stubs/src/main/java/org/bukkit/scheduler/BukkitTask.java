package org.bukkit.scheduler;

/** Stand-in for the Bukkit API, which no registry here serves: a task that the scheduler runs. */
public interface BukkitTask {
}
