package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** Stand-in for the Bukkit API, which no registry here serves: a player left the server. */
public class PlayerQuitEvent {
	private final Player player;

	public PlayerQuitEvent(Player player, String quitMessage) {
		this.player = player;
	}

	public final Player getPlayer() {
		return player;
	}
}
