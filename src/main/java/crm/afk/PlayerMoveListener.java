/*
 * Holds the same AFK set and idle map that the plugin creates, so removals here are seen by the
 * /afk check and by the idle task.
 */
package crm.afk;

import java.util.Map;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Any move event clears idle time and ends AFK status for that player. A quit drops the player's
 * AFK entry and idle counter.
 */
public class PlayerMoveListener implements Listener {
	
	private Set<AfkPlayer> afkPlayers;
	private Map<Player, Integer> idlePlayers;
	private AfkPlayerManager manager;
	private Server server;
	
	public PlayerMoveListener(Set<AfkPlayer> afkPlayers, 
			Map<Player, Integer> idlePlayers, Server server) {
		this.afkPlayers = afkPlayers;
		this.idlePlayers = idlePlayers;
		this.manager = new AfkPlayerManager();
		this.server = server;
	}

	@EventHandler
	public void onPlayerMove(PlayerMoveEvent event) {
				
		if (event.getPlayer() instanceof Player) {
			Player player = event.getPlayer();	
			// Resets to 1, the same value the idle task gives a newly seen player, so the count
			// restarts toward the AFK threshold.
			idlePlayers.put(player, 1);
			
			if (manager.isAfkPlayerPresent(player, afkPlayers)) {
				
				// Looks the entry up again by reference identity; the null branch only sends a
				// message and then carries on.
				AfkPlayer afkPlayer = manager.getAfkPlayer(player, afkPlayers);
				if (afkPlayer == null) {
					player.sendMessage("crm-AFK: Could not find you in AFK player list.");
				}

				afkPlayers.remove(afkPlayer);
				player.setDisplayName(player.getDisplayName().replace(" [AFK]", ""));
				// The list name is set from the just-stripped display name, matching what
				// onDisable does.
				player.setPlayerListName(player.getDisplayName().replace(" [AFK]", ""));
				if (player.getCustomName() != null)
					player.setCustomName(player.getCustomName().replace(" [AFK]", ""));
				player.setGlowing(false);

				// The moving player gets a short notice; others see the display name, which is
				// already stripped of " [AFK]".
				for (Player onlinePlayer : server.getOnlinePlayers()) {
					if (onlinePlayer == player)
						player.sendMessage(ChatColor.AQUA + "You are no longer AFK!");
					else
						onlinePlayer.sendMessage(ChatColor.BLUE + player.getDisplayName() + ChatColor.AQUA + 
								" is no longer AFK!");
				}				
				
			}
		}
	}

	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent event) {
		// A player who was not AFK yields null here, and removing null from the set changes
		// nothing.
		afkPlayers.remove(manager.getAfkPlayer(event.getPlayer(), afkPlayers));
		idlePlayers.remove(event.getPlayer());
	}
}
