package org.bukkit.command;

/** Stand-in for the Bukkit API, which no registry here serves: a command that a sender runs. */
public abstract class Command {
	private final String name;

	protected Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
