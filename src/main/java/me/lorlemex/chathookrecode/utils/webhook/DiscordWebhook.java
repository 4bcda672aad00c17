/*
 * Builds one JSON object from the content, username and avatar_url set by the setters, then POSTs
 * it to the webhook URL in execute. The setters may be called in any order before execute, and
 * setting a field again replaces its earlier value.
 */
package me.lorlemex.chathookrecode.utils.webhook;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DiscordWebhook {

    private final String url;
    private final JsonObject json = new JsonObject();

    public DiscordWebhook(String url) {
        this.url = url;
    }

    public void setContent(String content) {
        json.addProperty("content", content);
    }
    public void setUsername(String username) {
        json.addProperty("username", username);
    }
    public void setAvatarUrl(String avatarUrl) {
        json.addProperty("avatar_url", avatarUrl);
    }

    public void execute() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/json");
        // Discord refuses Java's default User-Agent.
        connection.setRequestProperty("User-Agent", "ChatHook");
        connection.setDoOutput(true);
        try (OutputStream output = connection.getOutputStream()) {
            // The body is the JSON text in UTF-8, and closing the stream ends the request body
            // before the response is read.
            output.write(json.toString().getBytes("UTF-8"));
        }
        // Throws an IOException on an error status.
        connection.getInputStream().close();
    }
}
