/*
 * Reads and seeds the plugin's YAML settings at one fixed path in the plugins folder. getValue
 * parses the whole file again on every call, so edits to the file apply at the next lookup without
 * a reload. createIfNotExist does nothing when the file already exists. Otherwise it writes the
 * detection, punishment and teleport defaults together with a header that explains the punishment
 * modes.
 */
package de.altafen.md.config;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

public class PluginConfig {

	private final static File FILE = new File("plugins\\MetalDetector\\config.yml");

	/**
	 * Returns the parsed YAML object for a dotted key, for example a Boolean for "detect.bow" or a
	 * String for "detect.custom"; callers cast it to the type they expect.
	 */
	public Object getValue(String key) {		
		return YamlConfiguration.loadConfiguration(FILE).get(key);
	}

	public void createIfNotExist() {
		if(!FILE.exists()) {
			YamlConfiguration yamlConfiguration = YamlConfiguration.loadConfiguration(FILE);
					
			yamlConfiguration.addDefault("detect.bow", true);
			yamlConfiguration.addDefault("detect.sword", true);
			yamlConfiguration.addDefault("detect.axe", false);
			yamlConfiguration.addDefault("detect.flintandsteel", false);
			yamlConfiguration.addDefault("detect.custom", "STONE_PICKAXE,IRON_PICKAXE");
			
			yamlConfiguration.addDefault("other.punishment", "none");
			yamlConfiguration.addDefault("other.notify-admins", true);
			yamlConfiguration.addDefault("other.sounds", true);
			
			yamlConfiguration.addDefault("teleport.world", "world");
			yamlConfiguration.addDefault("teleport.x", 0);
			yamlConfiguration.addDefault("teleport.y", 0);
			yamlConfiguration.addDefault("teleport.z", 0);
			
			yamlConfiguration.options().header("MetalDetector\nby Example_Author\n" +
											   "\npunishments:\n"+
											   "none: do nothing (not recommended)\n" +
											   "send-msg: send the player a warning-message (not recommended)\n" +
											   "clear-forbidden-items: clear all forbidden items (recommended)\n" +
											   "teleport: teleports the player to the position, which was specified in the config (recommended)");
			// Without copyDefaults the added defaults stay in memory only, and save would write a
			// file that holds just the header.
			yamlConfiguration.options().copyDefaults(true);
			
			try {
				yamlConfiguration.save(FILE);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
