// Stand-in for Bukkit's server API, which no registry here serves.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {

	private final ItemStack[] items = new ItemStack[36];

	/**
	 * Null for an empty slot.
	 */
	public ItemStack getItem(int index) {
		return items[index];
	}

	/**
	 * Puts the stack into the first empty slot, if there is one.
	 */
	public void addItem(ItemStack item) {
		for (int i = 0; i < items.length; i++) {
			if (items[i] == null) {
				items[i] = item;
				return;
			}
		}
	}

	/**
	 * Removes every stack of this type.
	 */
	public void remove(Material material) {
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null && items[i].getType() == material) {
				items[i] = null;
			}
		}
	}
}
