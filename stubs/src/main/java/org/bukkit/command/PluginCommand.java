// Stand-in for Bukkit's server API, which no registry here serves.
package org.bukkit.command;

/**
 * A command that the plugin.yml of a plug-in declares.
 */
public class PluginCommand extends Command {

	private CommandExecutor executor;

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public boolean execute(CommandSender sender, String label, String[] args) {
		return executor.onCommand(sender, this, label, args);
	}
}
