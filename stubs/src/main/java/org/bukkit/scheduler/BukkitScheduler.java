// Stand-in for Bukkit's scheduler: tasks run off the console thread.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {

    BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task);

    default BukkitTask runTask(Plugin plugin, Runnable task) { return runTaskAsynchronously(plugin, task); }
}
