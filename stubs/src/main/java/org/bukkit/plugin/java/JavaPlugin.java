// Stand-in for Bukkit's JavaPlugin: its plugin.yml and resources come from its class loader.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.*;
import java.util.logging.Logger;
import org.bukkit.*;
import org.bukkit.command.Command;
import org.bukkit.plugin.*;

public abstract class JavaPlugin implements Plugin {

    private final PluginDescriptionFile description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
    private final File dataFolder = new File(getServer().getPluginsFolder(), description.getName());
    private boolean enabled;

    public PluginDescriptionFile getDescription() { return description; }
    public Server getServer() { return Bukkit.getServer(); }
    public File getDataFolder() { return dataFolder; }
    public Command getCommand(String name) { return getServer().getPluginCommand(name); }
    public Logger getLogger() { return Logger.getLogger(description.getName()); }
    public boolean isEnabled() { return enabled; }
    public void onEnable() {}
    public void onDisable() {}

    public void saveResource(String path, boolean replace) {
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(path)) {
            // Unlike Bukkit, the data folder is not created first, so the copy fails when it is
            // missing, and nothing is logged when the file already exists.
            if (replace || !new File(dataFolder, path).exists())
                Files.copy(in, new File(dataFolder, path).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled)
            onEnable();
        else
            onDisable();
    }
}
