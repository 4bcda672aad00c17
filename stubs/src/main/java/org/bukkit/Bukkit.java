// Stand-in for Bukkit's static entry point.
package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.scheduler.*;

public final class Bukkit {

    static Server server;

    public static Server getServer() { return server; }
    public static ConsoleCommandSender getConsoleSender() { return server.console; }
    public static String getName() { return "Stand-in"; }
    public static String getVersion() { return "1.0"; }
    public static boolean getOnlineMode() { return false; }

    public static BukkitScheduler getScheduler() {
        // Each task starts at once on a pool thread, without server ticks.
        return (plugin, task) -> {
            server.tasks.execute(task);
            return new BukkitTask() {};
        };
    }
}
