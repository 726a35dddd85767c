package crm.afk;

import java.util.Date;
import java.util.Map;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The idle task is executed every second. Every online player has an idle
 * counter in a map that is increased on each run. Once the counter reaches
 * the threshold and the player is not yet AFK, the player is marked AFK.
 *
 */
public class PlayerIdleTask implements Runnable {
	
	private Server server;
	private Set<AfkPlayer> afkPlayers;
	private Map<Player, Integer> idlePlayers;
	/**
	 * Counted in task runs; one run per second makes 900 runs 15 minutes.
	 */
	private static final int AFK_THRESHOLD = 900; //After 15 minutes the player will become AFK.
	private AfkPlayerManager manager;
		
	public PlayerIdleTask(Server server, JavaPlugin plugin, Set<AfkPlayer> afkPlayers, 
			Map<Player, Integer> idlePlayers) {
		super();
		
		this.server = server;
		this.afkPlayers = afkPlayers;
		this.idlePlayers = idlePlayers;
		manager = new AfkPlayerManager();
	}

	@Override
	public void run() {
		for (Player player : server.getOnlinePlayers()) {		
			// The first run that sees a player sets the counter to 1. A move also resets it to 1.
			if (idlePlayers.containsKey(player)) 
				idlePlayers.put(player, idlePlayers.get(player)+1);				
			else
				idlePlayers.put(player, 1);
			
			/* Check if user reached above 15 minutes of online idle time. */
			if (idlePlayers.get(player) >= AFK_THRESHOLD) {
				// The counter keeps rising past the threshold, so this check stops the player
				// being added again on each later run.
				if (!manager.isAfkPlayerPresent(player, afkPlayers)) {

					AfkPlayer afkPlayer = new AfkPlayer();
					afkPlayer.setReason("Idle");
					afkPlayer.setTimestamp(new Date());
					
					
					// Only the display name is tagged here. The list name, custom name and glowing
					// are left unchanged. The tag is added before the broadcast, so the notice
					// includes it.
					player.setDisplayName(player.getDisplayName() + " [AFK]");
					afkPlayer.setPlayer(player);
					afkPlayer.setLocation(player.getLocation());
										
					player.sendMessage(ChatColor.AQUA + "Your status was automatically set to "
							+ ChatColor.BLUE + "AFK" + ChatColor.AQUA + "!");

					manager.notifyOfAfkPlayer(server.getOnlinePlayers(), afkPlayer);

					afkPlayers.add(afkPlayer);
				}
			}								
		}
	}
}
