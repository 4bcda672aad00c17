// Stand-in for Bukkit's YamlConfiguration: a missing or broken file loads empty.
package org.bukkit.configuration.file;

import java.io.*;
import org.bukkit.configuration.InvalidConfigurationException;

public class YamlConfiguration extends FileConfiguration {

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(file);
        } catch (IOException | InvalidConfigurationException ignored) {
        }
        return config;
    }
}
