// Stand-in for Bukkit's server API, which no registry here serves.
package org.bukkit;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;

public class World {

	private final String name;
	private final Map<List<Integer>, Block> blocks = new HashMap<>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * A block that was never set is AIR.
	 */
	public Block getBlockAt(Location location) {
		return blocks.computeIfAbsent(Arrays.asList(location.getBlockX(), location.getBlockY(), location.getBlockZ()),
				key -> new Block(new Location(this, key.get(0), key.get(1), key.get(2))));
	}
}
