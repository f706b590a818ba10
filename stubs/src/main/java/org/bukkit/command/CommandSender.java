// Stand-in for Bukkit's server API, which no registry here serves.
package org.bukkit.command;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Server;

/**
 * Prints on the server's console what it receives. An operator has every permission.
 */
public class CommandSender {

	private final Server server;
	private final String name;
	private final boolean op;

	public CommandSender(Server server, String name, boolean op) {
		this.server = server;
		this.name = name;
		this.op = op;
	}

	public Server getServer() {
		return server;
	}

	public String getName() {
		return name;
	}

	public boolean hasPermission(String permission) {
		return op;
	}

	public void sendMessage(String message) {
		receive(message);
	}

	protected void receive(String what) {
		System.out.println("[" + name + "] " + ChatColor.stripColor(what));
	}
}
