// Stand-in for Bukkit's server API, which no registry here serves.
package org.bukkit.command;

public class Command {
}
