// Stand-in for Bukkit's server API, which no registry here serves.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

	private final Map<Runnable, Long> tasks = new LinkedHashMap<>();
	private long tick;
	private int taskIds;

	/**
	 * Runs the task once the given number of ticks has passed.
	 */
	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		tasks.put(task, tick + delay);
		return ++taskIds;
	}

	/**
	 * The host's part: lets ticks pass, running each task when it is due.
	 */
	public void tick(long ticks) {
		for (long i = 0; i < ticks; i++) {
			tick++;
			List<Runnable> due = new ArrayList<>();
			tasks.entrySet().removeIf(task -> task.getValue() <= tick && due.add(task.getKey()));
			due.forEach(Runnable::run);
		}
	}
}
