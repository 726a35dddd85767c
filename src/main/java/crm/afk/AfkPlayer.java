package crm.afk;

import java.util.Date;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * A player who is AFK, with the reason, the time and the place it began.
 *
 */
public class AfkPlayer {
	
	private Player player;
	private String reason;
	private Date timestamp;
	private Location location;

	public Player getPlayer() {
		return player;
	}

	public void setPlayer(Player player) {
		this.player = player;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public Date getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Date timestamp) {
		this.timestamp = timestamp;
	}

	public void setLocation(Location location) {
		this.location = location;
	}
}
