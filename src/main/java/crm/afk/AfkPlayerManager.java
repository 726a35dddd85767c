/*
 * Builds the chat text and lookups behind the AFK commands and events. It formats the broadcast
 * sent when a player goes AFK and joins command arguments into a reason. It finds a player's entry
 * in an AFK set by reference identity, and renders the list of AFK players with the whole minutes
 * since each went AFK. It has no fields, so callers pass in the sets they own.
 */
package crm.afk;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Manager for handling major functions of AFK plugin.
 *
 */
public class AfkPlayerManager implements Manager {

	@Override
	public boolean notifyOfAfkPlayer(Collection<Player> onlinePlayers, AfkPlayer afkPlayer) {
		
		if (afkPlayer == null) {
			return false;
		}
		
		String message = ChatColor.BLUE + afkPlayer.getPlayer().getDisplayName();
		message += ChatColor.AQUA + " is AFK.";
		// An empty reason, such as one from /afk with no arguments, adds no bracket part. A reason
		// of "brb" gives "... is AFK. [brb]".
		if (afkPlayer.getReason().length() > 0) {
			message += " [" + afkPlayer.getReason() + "]";
		}
		
		// Only a list of two or more players triggers sending. A lone online player, usually the
		// AFK one, gets no message and the result is false. Otherwise every listed player is
		// messaged, including the AFK player.
		if (onlinePlayers != null && onlinePlayers.size() > 1) {
			int notified = 0;
			for (Player onlinePlayer : onlinePlayers) {
				onlinePlayer.sendMessage(message);
				notified++;				
			}
			
			if (notified > 0)
				return true;
			else
				return false;
		} else
			return false;
	}

	@Override
	public String getAfkReason(String[] args) {
		String reason = "";
		if (args != null && args.length > 0) {
			// Puts a single space between arguments and none after the last, so {"brb","5"}
			// becomes "brb 5". Null or empty args give "".
			for (int i = 0; i < args.length; i++) {
				if (i == args.length - 1)
					reason += args[i];
				else 
					reason += args[i] + " ";
			}

			return reason;
		} else 
			return reason;		
	}
	
	@Override
	public boolean isAfkPlayerPresent(Player player, Set<AfkPlayer> afkPlayers) {
		
		if (afkPlayers.size() == 0)
			return false;
		
		for (AfkPlayer afkPlayer : afkPlayers) {
			// Compares with ==, so a match needs the exact same Player object, not an equal one.
			if (player == afkPlayer.getPlayer())
				return true;
		}
		
		return false;
	}
	
	@Override
	public AfkPlayer getAfkPlayer(Player player, Set<AfkPlayer> afkPlayers) {
		
		for (AfkPlayer afkPlayer : afkPlayers) {
			if (player == afkPlayer.getPlayer())
				return afkPlayer;
		}
		
		return null;
	}

	@Override
	public String getAfkPlayers(Set<AfkPlayer> afkPlayers) {
		
		if (afkPlayers.isEmpty())
			return "No players are currently AFK!";
		
		String message = "AFK players:\n";
		
		Iterator<AfkPlayer> iterator = afkPlayers.iterator();
		
		while (iterator.hasNext()) {
			AfkPlayer afkPlayer = iterator.next();
			String msg = "";
			
			// Strips the " [AFK]" tag that the plugin appends to display names, so the list shows
			// the bare name.
			msg += afkPlayer.getPlayer().getDisplayName().replace(" [AFK]", "") + " (" + 
			getMinutesSinceAfk(afkPlayer.getTimestamp()) + " mins) ";
			
			if (!afkPlayer.getReason().isEmpty())
				msg += "[" + afkPlayer.getReason() + "]";
					
			msg += "\n";
			
			message += msg;
		}
		
		return message;
	}
	
	private String getMinutesSinceAfk(Date timestamp) {
		Date now = new Date();
		
		long duration = now.getTime() - timestamp.getTime();
		
		// toMinutes truncates, so 179000 ms (2 min 59 s) reports "2".
		long minutes = TimeUnit.MILLISECONDS.toMinutes(duration);
		
		return String.valueOf(minutes);
	}	
}
