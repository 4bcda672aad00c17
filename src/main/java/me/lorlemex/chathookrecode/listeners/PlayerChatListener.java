/*
 * Forwards each uncancelled chat message to a Discord webhook, building a fresh DiscordWebhook per
 * message with the escaped text, the player's name or stripped display name, and an avatar URL
 * made from a configured template. Settings are read from ConfigUtils on every message, so a
 * reload takes effect for the next message without re-registering the listener.
 */
package me.lorlemex.chathookrecode.listeners;

import me.lorlemex.chathookrecode.utils.config.ConfigUtils;
import me.lorlemex.chathookrecode.utils.messaging.DiscordMessageUtils;
import me.lorlemex.chathookrecode.utils.webhook.DiscordWebhook;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class PlayerChatListener implements Listener {

    /**
     * MONITOR runs after other listeners, so a message that they cancel is never sent and one
     * that they edit is sent as edited.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onChat(AsyncPlayerChatEvent e)
    {
        // Skips messages that another handler has cancelled.
        if(e.isCancelled())
            return;

        String message = DiscordMessageUtils.escapeMD(e.getMessage());
        // Replaces %uuid% in the template with the player's UUID, e.g. a template ending in
        // /%uuid% becomes that path with the UUID; the template also passes through colour-code
        // translation in getConfigValue.
        String avatarURL = ConfigUtils.getInstance().getConfigValue("players.skin-url").replaceAll("%uuid%", e.getPlayer().getUniqueId().toString());
        String webhookURL = ConfigUtils.getInstance().getConfigValue("webhook.url");

        DiscordWebhook webhook = new DiscordWebhook(webhookURL);
        webhook.setContent(message);
        if(ConfigUtils.getInstance().getConfigBoolean("players.use-displayname")) {
            webhook.setUsername(DiscordMessageUtils.strip(e.getPlayer().getDisplayName()));
        } else {
            webhook.setUsername(e.getPlayer().getName());
        }
        webhook.setAvatarUrl(avatarURL);
        try {
            // This event usually fires off the main thread, so the request does not stall the
            // server, and a failure here never cancels or changes the chat message itself.
            webhook.execute();
        } catch (Exception ex) {
            // When webhook.silent-execute-exceptions is true, failures are dropped with no output
            // at all.
            if(!ConfigUtils.getInstance().getConfigBoolean("webhook.silent-execute-exceptions"))
                ex.printStackTrace();
        }
    }
}
