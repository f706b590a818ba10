// Stand-in for Bukkit's server API, which no registry here serves, and for the Minecraft server
// that loads a plug-in jar and is driven from its console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * A concrete class a test can construct and load a plug-in into, whereas Bukkit's Server is an
 * interface.
 */
public class Server {

	private static final String USAGE = "usage: join NAME [op] | setblock X Y Z MATERIAL | block X Y Z | give NAME MATERIAL"
			+ " | inv NAME | move NAME X Y Z | cmd NAME LABEL [ARGS...] | /LABEL [ARGS...] | tick N";

	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final World world = new World("world");
	private final List<Player> players = new ArrayList<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final CommandSender console = new CommandSender(this, "CONSOLE", true);

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/**
	 * Time moves only when tick is called, by a test or the console's tick line, not on its own as
	 * on a running server.
	 */
	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	/**
	 * Null unless the loaded plugin.yml declares the command.
	 */
	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	/**
	 * Returns the live list, which kickPlayer edits; Bukkit hands out an unmodifiable view
	 * instead.
	 */
	public List<Player> getOnlinePlayers() {
		return players;
	}

	/**
	 * Needs the exact name, while Bukkit's getPlayer also accepts a case-insensitive name prefix.
	 */
	public Player getPlayer(String name) {
		for (Player player : players) {
			if (player.getName().equals(name)) {
				return player;
			}
		}
		return null;
	}

	/**
	 * Reads plugin.yml from the class loader, creates its main class, then calls onLoad and onEnable.
	 */
	public JavaPlugin load(ClassLoader loader) throws Exception {
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		Object declared = description.get("commands");
		if (declared instanceof Map) {
			for (Object name : ((Map<?, ?>) declared).keySet()) {
				commands.put((String) name, new PluginCommand());
			}
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
		plugin.init(this);
		plugin.onLoad();
		plugin.onEnable();
		return plugin;
	}

	public Player join(String name, boolean op) {
		Player player = new Player(this, name, op, new Location(world, 0, 0, 0));
		players.add(player);
		return player;
	}

	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		PluginCommand command = commands.get(words[0]);
		if (command == null) {
			System.out.println("Unknown command: " + words[0]);
			return false;
		}
		return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	private Location at(String[] words, int from) {
		return new Location(world, Double.parseDouble(words[from]), Double.parseDouble(words[from + 1]),
				Double.parseDouble(words[from + 2]));
	}

	private void console(String line) {
		String[] words = line.trim().split(" +");
		Player player = words.length > 1 ? getPlayer(words[1]) : null;
		switch (words[0]) {
		case "join":
			join(words[1], words.length > 2 && words[2].equals("op"));
			break;
		case "setblock":
			world.getBlockAt(at(words, 1)).setType(Material.valueOf(words[4]));
			break;
		case "block":
			System.out.println(world.getBlockAt(at(words, 1)).getType());
			break;
		case "give":
			player.getInventory().addItem(new ItemStack(Material.valueOf(words[2])));
			break;
		case "inv":
			for (int i = 0; i < 36; i++) {
				ItemStack item = player.getInventory().getItem(i);
				if (item != null) {
					System.out.println(i + ": " + item.getType());
				}
			}
			break;
		case "move":
			player.move(at(words, 2));
			break;
		case "cmd":
			dispatchCommand(player, line.trim().split(" +", 3)[2]);
			break;
		case "tick":
			scheduler.tick(Long.parseLong(words[1]));
			break;
		default:
			if (words[0].startsWith("/")) {
				dispatchCommand(console, line.trim().substring(1));
			} else {
				System.out.println(USAGE);
			}
		}
	}

	/**
	 * Loads the plug-in jar named first, then runs console lines from standard input until they end.
	 */
	public static void main(String[] args) throws Exception {
		Server server = new Server();
		JavaPlugin plugin = server.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()},
				Server.class.getClassLoader()));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			try {
				server.console(line);
			} catch (RuntimeException e) {
				System.out.println(e + "\n" + USAGE);
			}
		}
		plugin.onDisable();
	}
}
