// Stand-in for Bukkit's server API, which no registry here serves.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.PlayerInventory;

public class Player extends CommandSender {

	private final PlayerInventory inventory = new PlayerInventory();
	private Location location;

	public Player(Server server, String name, boolean op, Location location) {
		super(server, name, op);
		this.location = location;
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	/**
	 * Ignores location, volume and pitch and only prints the sound's name.
	 */
	public void playSound(Location location, Sound sound, float volume, float pitch) {
		receive("sound " + sound);
	}

	/**
	 * Fires no teleport event and always returns true.
	 */
	public boolean teleport(Location location) {
		this.location = location;
		receive("teleported to " + location);
		return true;
	}

	public void kickPlayer(String message) {
		getServer().getOnlinePlayers().remove(this);
		receive("kicked: " + message);
	}

	/**
	 * The host's part: the player walks there, then PlayerMoveEvent fires.
	 */
	public void move(Location to) {
		location = to;
		getServer().getPluginManager().callEvent(new PlayerMoveEvent(this));
	}
}
