package de.altafen.md.commands;

import de.altafen.md.main.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Answers /md with how a detector is built, the frame that MoveEvent checks.
 */
public class CmdMetalDetector implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		sender.sendMessage(Main.PREFIX + "A detector is bedrock, an iron block on it to stand on, and an iron block"
				+ " two blocks above your feet.");
		return true;
	}
}
