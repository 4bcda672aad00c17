/*
 * Plugin entry point that, on enable, records itself for static lookup, starts bStats metrics,
 * loads the config and message files, and registers the chathook command and the chat listener. It
 * then checks for a newer release off the main thread. The static instance is set first because
 * ConfigUtils and other classes reach the plugin only through getInstance.
 */
package me.lorlemex.chathookrecode;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import me.lorlemex.chathookrecode.commands.ChatHook;
import me.lorlemex.chathookrecode.listeners.PlayerChatListener;
import me.lorlemex.chathookrecode.utils.config.ConfigUtils;
import me.lorlemex.chathookrecode.utils.misc.Logger;

import org.bstats.bukkit.Metrics;
import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public final class ChatHookRecode extends JavaPlugin {

    private static ChatHookRecode instance;

    @Override
    public void onEnable() {
        // Must come before ConfigUtils is built, since its constructor calls getInstance to find
        // the data folder.
        instance = this;

        Logger.info("Starting ChatHook version 1.1-RECODE by emberlane...");

        new Metrics(this, 10237);
        // Building ConfigUtils publishes it as the shared instance, which the command and listener
        // registered below read, so it has to exist first.
        new ConfigUtils();
        new ChatHook(this);
        getServer().getPluginManager().registerEvents(new PlayerChatListener(), this);
        checkForUpdates();
    }

    public void checkForUpdates()
    {
        // Runs asynchronously so the network request never blocks the server thread.
        Bukkit.getScheduler().runTaskAsynchronously(getInstance(), () -> {
            try (InputStream inputStream = new URL("https://api.spigotmc.org/legacy/update.php?resource=87093").openStream(); Scanner scanner = new Scanner(inputStream)) {
                // An empty response skips the check; otherwise any mismatch, not only a newer
                // release, prints the notice.
                if (scanner.hasNext())
                    if(!getDescription().getVersion().equalsIgnoreCase(scanner.next())) // Checking the plugin's current version with the one in Spigot MC Website.
                        Logger.info("There is an update available! Download them @ https://www.spigotmc.org/resources/chathook.87093/");
            } catch (IOException exception) {
                // A network failure is only logged and the plugin keeps running.
                Logger.error("Failed to check for update: " + exception);
            }
        });
    }

    @Override
    public void onDisable() {}

    /**
     * Returns null until onEnable has run.
     */
    public static ChatHookRecode getInstance() {
        return instance;
    }
}
