/*
 * Plays a Bukkit server for one plug-in driven by typed lines, where time passes only when a
 * "tick" line advances the counter, unlike a Bukkit server, whose ticks follow the clock.
 */
package crm.standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

/**
 * Stands in for a Bukkit server, which no registry here serves: loads one plug-in through its
 * plugin.yml, enables it and drives it from typed lines. It prints each message that a player or
 * the console receives as "[receiver] message", colour codes stripped.
 */
public class StandInServer implements Server, PluginManager, BukkitScheduler {

	private final PrintStream out;
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final List<Listener> listeners = new ArrayList<Listener>();
	private final List<Timer> timers = new ArrayList<Timer>();
	private final CommandSender console = message -> print("console", message);
	private final Set<String> commands;
	private final JavaPlugin plugin;
	private boolean enabled;
	private long tick;

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File(args[0]), System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			try {
				if (!server.execute(line))
					return;
			} catch (Exception e) {
				e.printStackTrace(System.out);
			}
		}
		server.execute("stop");
	}

	/**
	 * Loads the plug-in from a jar or a classes folder, hands it this server and enables it.
	 */
	@SuppressWarnings("unchecked")
	public StandInServer(File jar, PrintStream out) throws Exception {
		this.out = out;
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream yml = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(yml);
		}
		commands = ((Map<String, Object>) description.get("commands")).keySet();
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		Field server = JavaPlugin.class.getDeclaredField("server");
		server.setAccessible(true);
		server.set(plugin, this);
		enabled = true;
		plugin.onEnable();
	}

	/**
	 * Carries out one typed line; false after "stop".
	 */
	public boolean execute(String line) throws Exception {
		String[] words = line.trim().split("\\s+");
		switch (words[0]) {
		case "join":
			players.put(words[1], new StandInPlayer(words[1]));
			break;
		case "move":
			// Both locations are new and empty, unlike Bukkit, which gives the positions the
			// player moved from and to.
			call(new PlayerMoveEvent(players.get(words[1]), new Location(), new Location()));
			break;
		case "quit":
			call(new PlayerQuitEvent(players.get(words[1]), words[1] + " left the game"));
			players.remove(words[1]);
			break;
		case "tick":
			for (long end = tick + Long.parseLong(words[1]); tick < end;) {
				tick++;
				for (Timer timer : timers)
					if (timer.next <= tick) {
						timer.next += timer.period;
						timer.task.run();
					}
			}
			break;
		case "list":
			for (Player player : players.values())
				out.println(player);
			break;
		case "stop":
			execute("disable");
			return false;
		case "disable":
			if (enabled) {
				enabled = false;
				plugin.onDisable();
				listeners.clear();
				timers.clear();
			}
			break;
		default:
			CommandSender sender = words[0].startsWith("/") ? console : players.get(words[0]);
			int at = sender == console ? 0 : 1;
			if (sender == null || words.length <= at || !words[at].startsWith("/")) {
				out.println("Unknown line: " + line);
				break;
			}
			String name = words[at].substring(1);
			if (commands.contains(name))
				plugin.onCommand(sender, new Command(name) {}, name, Arrays.copyOfRange(words, at + 1, words.length));
			else
				sender.sendMessage("Unknown command");
		}
		return true;
	}

	private void call(Object event) throws Exception {
		for (Listener listener : listeners)
			for (Method method : listener.getClass().getMethods())
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
						&& method.getParameterTypes()[0].isInstance(event))
					method.invoke(listener, event);
	}

	private void print(String receiver, String message) {
		for (String text : message.split("\n"))
			out.println("[" + receiver + "] " + text.replaceAll("\u00A7.", ""));
	}

	@Override
	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public BukkitScheduler getScheduler() {
		return this;
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		// The plugin argument is ignored, unlike Bukkit, which throws when a plug-in that is not
		// enabled registers a listener.
		listeners.add(listener);
	}

	@Override
	public boolean isPluginEnabled(Plugin plugin) {
		return enabled && plugin == this.plugin;
	}

	@Override
	public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
		// The plugin argument is ignored, unlike Bukkit, which throws when a plug-in that is not
		// enabled schedules a task.
		Timer timer = new Timer(task, tick + delay, period);
		timers.add(timer);
		return timer;
	}

	/**
	 * A task that runs first at its tick and then every period ticks.
	 */
	private static class Timer implements BukkitTask {

		private final Runnable task;
		private final long period;
		private long next;

		Timer(Runnable task, long next, long period) {
			this.task = task;
			this.next = next;
			this.period = period;
		}
	}

	/**
	 * Stands in for a player on a Bukkit server: joins with display name and list name set to its
	 * name, no custom name and no glow.
	 */
	private class StandInPlayer implements Player {

		private final String name;
		private String displayName;
		private String playerListName;
		private String customName;
		private boolean glowing;

		StandInPlayer(String name) {
			this.name = name;
			displayName = name;
			playerListName = name;
		}

		@Override
		public void sendMessage(String message) {
			print(name, message);
		}

		@Override
		public String getDisplayName() {
			return displayName;
		}

		@Override
		public void setDisplayName(String name) {
			displayName = name;
		}

		@Override
		public String getPlayerListName() {
			return playerListName;
		}

		@Override
		public void setPlayerListName(String name) {
			playerListName = name;
		}

		@Override
		public String getCustomName() {
			return customName;
		}

		@Override
		public void setCustomName(String name) {
			customName = name;
		}

		@Override
		public void setGlowing(boolean flag) {
			glowing = flag;
		}

		@Override
		public Location getLocation() {
			// Each call gives a new empty location, unlike Bukkit, which gives the player's
			// current position.
			return new Location();
		}

		@Override
		public String toString() {
			return name + ": display name \"" + displayName + "\", list name \"" + playerListName + "\""
					+ (customName == null ? "" : ", custom name \"" + customName + "\"") + (glowing ? ", glowing" : "");
		}
	}
}
