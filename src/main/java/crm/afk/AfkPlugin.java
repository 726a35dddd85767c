/*
 * Sets up the AFK feature when the plugin is enabled. It creates one AFK set and one idle-counter
 * map and hands those same instances to the move listener and to a repeating idle task, so all
 * three see each other's changes. /afk records an entry with reason, time and location, notifies
 * players, and tags the player's names with " [AFK]" plus glowing. Moving or quitting later clears
 * the entry through the listener. On disable the tags are stripped from every online player.
 */
package crm.afk;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Main AFK plugin class for crm project.
 *
 */
public class AfkPlugin extends JavaPlugin {
	
	private Set<AfkPlayer> afkPlayers;
	/**
	 * Idle seconds per player; the listener resets a player's count on movement and the idle task
	 * raises it.
	 */
	private Map<Player, Integer> idlePlayers;
	private AfkPlayerManager manager;
	private PlayerMoveListener listener;
	
	@Override
	public void onEnable() {

		afkPlayers = new HashSet<AfkPlayer>();
		idlePlayers = new HashMap<Player, Integer>();
		manager = new AfkPlayerManager();
		listener = new PlayerMoveListener(afkPlayers, idlePlayers, getServer());
		
		getServer().getPluginManager().registerEvents(listener, this);	
		
		// Delay and period are 20 ticks, about one second at the normal 20 ticks per second, so
		// each counter step is one second.
		getServer().getScheduler().runTaskTimer(this, new PlayerIdleTask(getServer(), this, afkPlayers, idlePlayers), 
				20L, 20L);
	}
  
	@Override
	public void onDisable() {
		/* Remove all AFK tags from players on plugin disable. */
		for (Player player : getServer().getOnlinePlayers()) {
			player.setDisplayName(player.getDisplayName().replace(" [AFK]", ""));
			// The list name is rebuilt from the stripped display name, so any separate list name
			// is replaced.
			player.setPlayerListName(player.getDisplayName().replace(" [AFK]", ""));
			if (player.getCustomName() != null)
				player.setCustomName(player.getCustomName().replace(" [AFK]", ""));
			player.setGlowing(false);
		}
		
		afkPlayers.clear();		
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		if (isPluginDisabled()) {
      		sender.sendMessage(ChatColor.AQUA + "This plugin is currently disabled!");
      		return true;
    	}
    	
    	if (!(sender instanceof Player)) {
      		sender.sendMessage(ChatColor.AQUA + "Only players can use this plugin!");
      		return true;
    	}
		    	
		Player player = (Player)sender;

		if (cmd.getName().equalsIgnoreCase("afk")){
			
			// Refusing a second /afk keeps the " [AFK]" tag from being appended twice.
			if (manager.isAfkPlayerPresent(player, afkPlayers)) {
				sender.sendMessage(ChatColor.AQUA + "You are already AFK! "
						+ "Move location to unset your AFK status!");
				return true;
			}
			
			String reason = manager.getAfkReason(args);

			AfkPlayer afkPlayer = new AfkPlayer();
			afkPlayer.setReason(reason);
			afkPlayer.setTimestamp(new Date());
			afkPlayer.setPlayer(player);
			afkPlayer.setLocation(player.getLocation());
			
			player.sendMessage(ChatColor.AQUA + "Your status is now set to "
					+ ChatColor.BLUE + "AFK" + ChatColor.AQUA + "!");

			// Notifying before tagging means the broadcast shows the name without " [AFK]".
			manager.notifyOfAfkPlayer(getServer().getOnlinePlayers(), afkPlayer);
			/* Decorate AFK players to distinguish them from others. */
			player.setDisplayName(player.getDisplayName() + " [AFK]");
			player.setPlayerListName(player.getPlayerListName() + " [AFK]");
			if (player.getCustomName() != null)
				player.setCustomName(player.getCustomName() + " [AFK]");
			player.setGlowing(true);

			afkPlayers.add(afkPlayer);

			return true;
		}
		
		if (cmd.getName().equalsIgnoreCase("afklist")) {
			player.sendMessage(ChatColor.AQUA + manager.getAfkPlayers(afkPlayers));
			return true;
		}

		// Returning false for an unhandled command name lets Bukkit show the command's usage text.
		return false; 
	}

	private boolean isPluginDisabled() {
		return !getServer().getPluginManager().isPluginEnabled(this);
	}

	public Set<AfkPlayer> getAfkPlayers() {
		return afkPlayers;
	}

	/**
	 * Replaces only this field; the listener and idle task keep the set they were given in
	 * onEnable.
	 */
	public void setAfkPlayers(Set<AfkPlayer> afkPlayers) {
		this.afkPlayers = afkPlayers;
	}
		
}
