/*
 * Loads config.yml and messages.yml from the plugin's data folder, copying the bundled defaults
 * when a file is missing, and serves their values as colour-translated strings. Each construction
 * rereads both files and then publishes itself as the shared instance, so getInstance always gives
 * the most recently loaded settings. List values are joined with newlines into one string.
 */
package me.lorlemex.chathookrecode.utils.config;

import com.google.common.base.Joiner;

import java.io.File;
import java.io.IOException;

import me.lorlemex.chathookrecode.ChatHookRecode;
import me.lorlemex.chathookrecode.utils.chat.CC;
import me.lorlemex.chathookrecode.utils.misc.Logger;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigUtils {

    /**
     * volatile so that the chat listener, which can run off the main thread, sees the instance
     * that a reload replaces.
     */
    private static volatile ConfigUtils instance;
    private File configFile;
    private File messagesFile;
    private FileConfiguration config;
    private FileConfiguration messages;

    public String getPhrase(String path)
    {
        return CC.translate(getMessages().getString(path));
    }
    public String getPhrases(String path)
    {
        return CC.translate(Joiner.on("\n").join(getMessages().getStringList(path)));
    }
    public String getConfigValue(String path) {
        return CC.translate(getConfig().getString(path));
    }
    public String getConfigValues(String path) {
        return CC.translate(Joiner.on("\n").join(getConfig().getStringList(path)));
    }
    /**
     * With no defaults set on these configurations, getBoolean returns false for a missing path,
     * so an absent setting counts as off.
     */
    public Boolean getConfigBoolean(String path) {
        return getConfig().getBoolean(path);
    }

    public ConfigUtils() {
        ChatHookRecode plugin = ChatHookRecode.getInstance();

        this.messagesFile = new File(plugin.getDataFolder(), "messages.yml");
        this.configFile = new File(plugin.getDataFolder(), "config.yml");
        // The existence checks keep files that admins have edited, and saveResource with false
        // never overwrites one either.
        if (!configFile.exists()) {
            configFile.getParentFile().mkdirs();
            plugin.saveResource("config.yml", false);
        }
        if (!messagesFile.exists()) {
            messagesFile.getParentFile().mkdirs();
            plugin.saveResource("messages.yml", false);
        }
        this.config = new YamlConfiguration();
        this.messages = new YamlConfiguration();
        // A parse or read failure is logged and leaves that configuration empty instead of
        // stopping the plugin, so later lookups just find no values.
        try {
            this.config.load(configFile);
        } catch (InvalidConfigurationException | IOException e) {
            Logger.error("Invalid configuration file (while parsing config.yml)");
            e.printStackTrace();
        }
        try {
            this.messages.load(messagesFile);
        } catch (InvalidConfigurationException | IOException e) {
            Logger.error("Invalid configuration file (while parsing messages.yml)");
            e.printStackTrace();
        }
        // Published only after both loads finish, so readers never see a half-loaded object.
        instance = this;
    }

    public static ConfigUtils getInstance() {
        return instance;
    }

    public File getConfigFile() {
        return configFile;
    }

    public File getMessagesFile() {
        return messagesFile;
    }

    public FileConfiguration getConfig() {
        return config;
    }

    public FileConfiguration getMessages() {
        return messages;
    }
}
