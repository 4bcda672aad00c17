/*
 * Handles the /chathook command and its tab completion. onCommand picks a branch from the first
 * argument: help and info print fixed lines, reload rebuilds the configuration after a permission
 * check, and no argument or an unknown one prints the configured usage phrase. The nested
 * completer offers subcommands to players only, and hides reload from those without the
 * chathook.reload permission.
 */
package me.lorlemex.chathookrecode.commands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import me.lorlemex.chathookrecode.ChatHookRecode;
import me.lorlemex.chathookrecode.utils.config.ConfigUtils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class ChatHook implements CommandExecutor {

    /**
     * Both getCommand calls need chathook to be declared in the plugin descriptor, since
     * getCommand returns null for an undeclared command.
     */
    public ChatHook(ChatHookRecode instance) {
        instance.getCommand("chathook").setExecutor(this);
        instance.getCommand("chathook").setTabCompleter(new CommandTabCompleter());
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if(args.length == 0) {
            // replaceAll takes <cmd> as a regex, which here matches the literal placeholder, so
            // the usage phrase ends up showing "chathook help".
            sender.sendMessage(ConfigUtils.getInstance().getPhrase("usage").replaceAll("<cmd>", "chathook help"));
            return true;
        }
        // Matching is case-sensitive, so "HELP" falls through to the default usage message.
        switch (args[0]) {
            case "help":
                sender.sendMessage(" ");
                sender.sendMessage("§eChatHook §7coded with §c<3§7 by §6emberlane");
                sender.sendMessage(" ");
                sender.sendMessage("§e/chathook help §8- §7Shows the list of command");
                sender.sendMessage("§e/chathook reload §8- §7Reloads the config");
                sender.sendMessage("§e/chathook info §8- §7Information about this plugin");
                sender.sendMessage(" ");
                break;
            case "info":
                sender.sendMessage(" ");
                sender.sendMessage("§eChatHook §7version §c" + ChatHookRecode.getInstance().getDescription().getVersion());
                sender.sendMessage("§7Author: §6emberlane");
                sender.sendMessage(" ");
                break;
            case "reload":
                // Only reload is gated by a permission; help and info answer any sender.
                if(!(sender.hasPermission("chathook.reload"))) {
                    sender.sendMessage(ConfigUtils.getInstance().getPhrase("no-permission"));
                    return true;
                }
                // A new ConfigUtils rereads both files and replaces the shared instance, so the
                // reply on the next line already comes from the reloaded messages.
                new ConfigUtils();
                sender.sendMessage(ConfigUtils.getInstance().getPhrase("config-reloaded"));
                break;
            default:
                sender.sendMessage(ConfigUtils.getInstance().getPhrase("usage").replaceAll("<cmd>", "chathook help"));
        }
        // Returning true in every branch stops Bukkit from also printing the descriptor's usage
        // text.
        return true;
    }

    public static class CommandTabCompleter implements TabCompleter
    {
        @Override
        public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {

            // Non-player senders such as the console get null, which Bukkit treats as a request
            // for its default completion.
            if (sender instanceof Player) {
                ArrayList<String> arguments = new ArrayList<>();

                if (command.getName().equals("chathook")) {
                    // Only the first argument is completed; for any later argument the list stays
                    // empty.
                    if (args.length == 1) {
                        if (sender.hasPermission("chathook.reload")) {
                            arguments.addAll(Collections.singletonList("reload"));
                        }
                        arguments.addAll(Arrays.asList("help", "info"));
                        Iterator<String> iter = arguments.iterator();
                        while (iter.hasNext()) {
                            String str = iter.next().toLowerCase();
                            // Filtering uses contains rather than a prefix match, so typing "el"
                            // keeps reload (if permitted) and help but drops info, and an empty
                            // argument keeps every option.
                            if (!str.contains(args[0].toLowerCase())) {
                                iter.remove();
                            }
                        }
                    }
                }
                return arguments;
            }

            return null;
        }
    }
}
