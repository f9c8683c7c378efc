// Stand-in for the server's API (Bukkit 1.8): only what the EggWars plug-ins call.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/** Runs tasks by ticks, 20 to a second, all on the thread that ticks. */
public class BukkitScheduler {
	private final Map<Integer, Task> tasks = new LinkedHashMap<>();
	private int lastId;
	private long tick;

	private static class Task {
		final JavaPlugin plugin;
		final Runnable runnable;
		final long period;
		long next;

		Task(JavaPlugin plugin, Runnable runnable, long next, long period) {
			this.plugin = plugin;
			this.runnable = runnable;
			this.next = next;
			this.period = period;
		}
	}

	/** A delay of 0 first runs the task on the next tick. */
	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.put(++lastId, new Task(plugin, task, tick + Math.max(delay, 1), Math.max(period, 1)));
		return lastId;
	}

	public void cancelTask(int id) {
		tasks.remove(id);
	}

	public void cancelTasks(JavaPlugin plugin) {
		tasks.values().removeIf(task -> task.plugin == plugin);
	}

	public void tick() {
		tick++;
		for (Map.Entry<Integer, Task> entry : new ArrayList<>(tasks.entrySet())) {
			Task task = entry.getValue();
			if (tasks.get(entry.getKey()) == task && task.next <= tick) {
				task.next += task.period;
				try {
					task.runnable.run();
				} catch (RuntimeException e) {
					Bukkit.getServer().error("Task " + entry.getKey() + " of " + task.plugin.getName() + " failed", e);
				}
			}
		}
	}
}
