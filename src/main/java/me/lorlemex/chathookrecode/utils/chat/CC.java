/*
 * Turns '&'-prefixed colour and format codes into Bukkit's section-sign codes.
 */
package me.lorlemex.chathookrecode.utils.chat;

import org.bukkit.ChatColor;

public class CC {

    public static String translate(String message) {
        return ChatColor.translateAlternateColorCodes('&', message);
    }

}
