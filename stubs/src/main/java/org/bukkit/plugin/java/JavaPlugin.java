// Stand-in for Bukkit's server API, which no registry here serves.
package org.bukkit.plugin.java;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

	private Server server;

	/**
	 * The host's part: called by the server that loads the plug-in, before onLoad.
	 */
	public final void init(Server server) {
		this.server = server;
	}

	@Override
	public final Server getServer() {
		return server;
	}

	public void onLoad() {
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
