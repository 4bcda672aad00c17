package me.lorlemex.chathookrecode.utils.messaging;

import org.bukkit.ChatColor;

public class DiscordMessageUtils {

    // A backslash before each Discord markdown character: "*hi*" becomes "\*hi\*".
    public static String escapeMD(String message) {
        return message.replaceAll("[\\\\*_~`|>]", "\\\\$0");
    }

    public static String strip(String message) {
        return ChatColor.stripColor(message);
    }
}
