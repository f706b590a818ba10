// Stand-in for Bukkit's server API, which no registry here serves.
package org.bukkit;

public enum Material {
	AIR, DIRT, BEDROCK, IRON_BLOCK, REDSTONE_BLOCK, EMERALD_BLOCK,
	WOOD_SWORD, STONE_SWORD, IRON_SWORD, GOLD_SWORD, DIAMOND_SWORD, BOW,
	WOOD_AXE, STONE_AXE, IRON_AXE, GOLD_AXE, DIAMOND_AXE, FLINT_AND_STEEL, STONE_PICKAXE, IRON_PICKAXE;

	/**
	 * Returns null for an unknown name.
	 */
	public static Material getMaterial(String name) {
		for (Material material : values()) {
			if (material.name().equals(name)) {
				return material;
			}
		}
		return null;
	}
}
