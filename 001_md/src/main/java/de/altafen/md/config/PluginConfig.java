/*
 * Reads and seeds the plugin's YAML settings file under the MetalDetector plugin folder. Each
 * getValue call parses the file from disk again, so edits show up on the next lookup without a
 * reload. createIfNotExist writes the default detect and other keys, plus a header describing the
 * punishment modes, only when the file is absent.
 */
package de.altafen.md.config;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

public class PluginConfig {

	private static final File FILE = new File("plugins\\MetalDetector\\config.yml");
	
	public Object getValue(String key) {
		// Returns null for a key that is not in the file.
		return YamlConfiguration.loadConfiguration(FILE).get(key);
	}
	
	public void createIfNotExist() {
		if(!FILE.exists()) {
			YamlConfiguration yamlConfiguration = YamlConfiguration.loadConfiguration(FILE);
			
			yamlConfiguration.addDefault("detect.bow", true);
			yamlConfiguration.addDefault("detect.sword", true);
			yamlConfiguration.addDefault("detect.axe", false);
			yamlConfiguration.addDefault("detect.flintandsteel", false);
			
			yamlConfiguration.addDefault("other.punishment", "none");
			yamlConfiguration.addDefault("other.notify-admins", true);
			yamlConfiguration.addDefault("other.sounds", true);
			
			yamlConfiguration.options().header("MetalDetector\n"
					+ "by Alex Sample\n"
					+ "\n"
					+ "punishments:\n"
					+ "none: do nothing (not recommend)\n"
					+ "send-msg: send the player a warning-message (recommend)\n"
					+ "clear-forbidden-items: clear all forbidden items (recommend)");
			// Without copyDefaults the added defaults would not be written by save, and the new
			// file would lack the keys.
			yamlConfiguration.options().copyDefaults(true);
			
			try {
				yamlConfiguration.save(FILE);
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}
	}
}
