// Stand-in for Bukkit's server API, which no registry here serves.
package org.bukkit.plugin;

import org.bukkit.Server;

public interface Plugin {

	Server getServer();
}
