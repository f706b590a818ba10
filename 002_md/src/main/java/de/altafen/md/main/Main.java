/*
 * Plugin entry point. On enable it registers the movement listener, binds the md command to its
 * executor and writes the default config file if none exists. PREFIX is the coloured chat tag the
 * listener puts in front of its player and admin messages.
 */
package de.altafen.md.main;

import de.altafen.md.commands.CmdMetalDetector;
import de.altafen.md.config.PluginConfig;
import de.altafen.md.events.MoveEvent;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	public final static String PREFIX = ChatColor.DARK_GRAY + "[" + ChatColor.GREEN + "MetalDetector" + ChatColor.DARK_GRAY
			+ "] " + ChatColor.GRAY;

	@Override
	public void onEnable() {
		
		System.out.println("MetalDetector - All Rights Reserved");
		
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
		// The listener receives this plugin so it can schedule the block-reset task and look up
		// worlds by name.
		getServer().getPluginManager().registerEvents(new MoveEvent(this), this);
	}

	private void registerCommands() {
		getServer().getPluginCommand("md").setExecutor(new CmdMetalDetector());
	}
	
	private void configuratePluginConfig() {
		new PluginConfig().createIfNotExist();
	}

}
