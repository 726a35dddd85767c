package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/** Stand-in for the Bukkit API, which no registry here serves: a player moved. */
public class PlayerMoveEvent {
	private final Player player;

	public PlayerMoveEvent(Player player, Location from, Location to) {
		this.player = player;
	}

	public final Player getPlayer() {
		return player;
	}
}
