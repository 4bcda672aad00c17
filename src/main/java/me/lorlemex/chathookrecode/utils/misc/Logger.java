/*
 * Writes tagged Info or Error lines to the server console, translating '&' colour codes in both
 * the prefix and the message.
 */
package me.lorlemex.chathookrecode.utils.misc;

import me.lorlemex.chathookrecode.utils.chat.CC;

import org.bukkit.Bukkit;
import org.bukkit.command.ConsoleCommandSender;

public class Logger {

    /**
     * Captured once, when the class is first used, so Logger must not be touched before the server
     * exists.
     */
    private static final ConsoleCommandSender console = Bukkit.getConsoleSender();

    public static void info(String msg)
    {
        console.sendMessage(CC.translate("&f[ChatHook] (Info) &r" + msg));
    }
    public static void error(String msg)
    {
        console.sendMessage(CC.translate("&f[ChatHook] (Error) &r" + msg));
    }

    public static ConsoleCommandSender getConsole()
    {
        return console;
    }
}
