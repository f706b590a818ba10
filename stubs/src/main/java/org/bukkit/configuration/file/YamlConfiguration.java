// Stand-in for Bukkit's server API, which no registry here serves.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {

	private final Map<String, Object> values = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private String header;
	private boolean copyDefaults;

	/**
	 * Empty when the file is missing.
	 */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration configuration = new YamlConfiguration();
		try (InputStream in = new FileInputStream(file)) {
			Object data = new Yaml().load(in);
			if (data instanceof Map) {
				configuration.values.putAll(cast(data));
			}
		} catch (IOException e) {
			// a missing file reads as empty
		}
		return configuration;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> cast(Object map) {
		return (Map<String, Object>) map;
	}

	/**
	 * Reads a dotted path such as other.sounds; null when it is not set.
	 */
	public Object get(String path) {
		Object value = values;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value;
	}

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	/**
	 * Stands for Bukkit's YamlConfigurationOptions, which only header and copyDefaults are asked of.
	 */
	public YamlConfiguration options() {
		return this;
	}

	public YamlConfiguration header(String header) {
		this.header = header;
		return this;
	}

	public YamlConfiguration copyDefaults(boolean copyDefaults) {
		this.copyDefaults = copyDefaults;
		return this;
	}

	/**
	 * Writes the header as comment lines, then the values, with copyDefaults the defaults that are not set.
	 */
	public void save(File file) throws IOException {
		if (copyDefaults) {
			for (Map.Entry<String, Object> entry : defaults.entrySet()) {
				Map<String, Object> section = values;
				String[] keys = entry.getKey().split("\\.");
				for (int i = 0; i < keys.length - 1; i++) {
					section = cast(section.computeIfAbsent(keys[i], key -> new LinkedHashMap<String, Object>()));
				}
				section.putIfAbsent(keys[keys.length - 1], entry.getValue());
			}
		}
		StringBuilder text = new StringBuilder();
		if (header != null) {
			for (String line : header.split("\n", -1)) {
				text.append("# ").append(line).append('\n');
			}
			text.append('\n');
		}
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		if (!values.isEmpty()) {
			text.append(new Yaml(options).dump(values));
		}
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
	}
}
