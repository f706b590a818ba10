/*
 * Plugin entry point: on enable it registers the move listener, binds the md command, and then
 * writes the default config file if none exists. PREFIX is the coloured chat tag used in the
 * listener's messages.
 */
package de.altafen.md.main;

import de.altafen.md.commands.CmdMetalDetector;
import de.altafen.md.config.PluginConfig;
import de.altafen.md.events.MoveEvent;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	public static final String PREFIX = ChatColor.DARK_GRAY + "[" + ChatColor.GREEN + "MetalDetector" + ChatColor.DARK_GRAY + "] " + ChatColor.GRAY;
	
	@Override
	public void onEnable() {
		System.out.println("MetalDetector - all rights reserved");
		
		registerEvents();
		registerCommands();
		configuratePluginConfig();
		
		super.onEnable();
	}

	@Override
	public void onDisable() {
		super.onDisable();
	}

	@Override
	public void onLoad() {
		super.onLoad();
	}
	
	private void registerEvents() {
		getServer().getPluginManager().registerEvents(new MoveEvent(this), this);
	}
	
	private void registerCommands() {
		// The md command must be declared in the plugin description, otherwise getPluginCommand
		// returns null.
		getServer().getPluginCommand("md").setExecutor(new CmdMetalDetector());
	}
	
	private void configuratePluginConfig() {
		new PluginConfig().createIfNotExist();
	}
}
