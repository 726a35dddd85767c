/*
 * Contract for the AFK lookups and message formatting. AfkPlayerManager implements it, but the
 * plugin and listener hold that class directly rather than this type.
 */
package crm.afk;

import java.util.Collection;
import java.util.Set;

import org.bukkit.entity.Player;

/**
 * Interface for major functions of AFK plugin.
 *
 */
public interface Manager {
	
	public boolean isAfkPlayerPresent(Player player, Set<AfkPlayer> afkPlayers);
	public String getAfkReason(String[] args);
	public boolean notifyOfAfkPlayer(Collection<Player> onlinePlayers, AfkPlayer afkPlayer);
	public AfkPlayer getAfkPlayer(Player player, Set<AfkPlayer> afkPlayers);
	public String getAfkPlayers(Set<AfkPlayer> afkPlayers);
	
}
