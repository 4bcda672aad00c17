/*
 * Starts one stub server for the whole class in a temporary plugins folder, loads the plugin from
 * the test class path and drives it with console lines while all output is captured. The tests
 * share that server, its two players and its files, so a config edit made by one test stays for
 * the tests that run after it. Because run clears the buffer before each line, start keeps the
 * startup output in started for later checks.
 */
package me.lorlemex.chathookrecode;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.*;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.nio.file.*;
import java.util.concurrent.*;

import org.bukkit.Server;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class ChatHookTest {

    @TempDir
    static Path folder;
    static Server server;
    static String started;
    static final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @BeforeAll
    static void start() throws Exception {
        // Standard error goes to the same buffer, so stack traces can be checked too, and
        // autoflush keeps the buffer current.
        System.setOut(new PrintStream(out, true, UTF_8));
        System.setErr(System.out);
        server = new Server(folder.toFile());
        server.load(ChatHookTest.class.getClassLoader());
        // The update check runs off the console thread.
        for (int i = 0; i < 100 && !out.toString(UTF_8).contains("update"); i++)
            Thread.sleep(100);
        started = out.toString(UTF_8);
        // The &a in the display name becomes a § code on join. Op is then made an operator and
        // holds every permission, while Guest holds none.
        run("join Op &aThe Op");
        run("op Op");
        run("join Guest");
    }

    static String run(String line) {
        out.reset();
        server.run(line);
        return out.toString(UTF_8);
    }

    static void assertPrints(String expected, String line) {
        String output = run(line);
        assertTrue(output.contains(expected), output);
    }

    /**
     * Rewrites a file in the plugin's data folder and then reloads the plugin; if from is absent,
     * the file is left unchanged.
     */
    static void edit(String file, String from, String to) throws IOException {
        Path path = folder.resolve("ChatHook/" + file);
        Files.writeString(path, Files.readString(path).replace(from, to));
        run("chathook reload");
    }

    @Test
    void startWritesDefaultFiles() throws IOException {
        assertTrue(started.contains("Starting ChatHook version 1.1-RECODE"));
        assertTrue(Files.readString(folder.resolve("ChatHook/config.yml")).contains("%uuid%"));
    }

    @Test
    void updateCheckFailureIsLogged() {
        assertTrue(started.contains("Failed to check for update"));
    }

    @Test
    void commandAnswersUsageHelpAndInfo() {
        assertPrints("§cUsage: §e/chathook help", "chathook");
        assertPrints("§cUsage: §e/chathook help", "chathook Reload");
        assertPrints("§e/chathook reload §8- §7Reloads the config", "chathook help");
        assertPrints("[to Guest] §eChatHook §7version §c1.1-RECODE", "chat Guest /chathook info");
    }

    @Test
    void reloadNeedsPermissionAndRereadsEditedFiles() throws IOException {
        assertPrints("[to Guest] §cYou don't have permission", "chat Guest /chathook reload");
        edit("messages.yml", "Config reloaded.", "Edited.");
        assertPrints("[to Op] §aEdited.", "chat Op /chathook reload");
    }

    @Test
    void tabCompletion() {
        assertPrints("[]", "tab Guest chathook re");
        // The text el lies inside both reload and help, and the operator gets both.
        assertPrints("[reload, help]", "tab Op chathook el");
        assertPrints("[]", "tab Op chathook help ");
        assertNull(ChatHookRecode.getInstance().getCommand("chathook").tabComplete(new ConsoleCommandSender(), "chathook", new String[] {""}));
    }

    @Test
    void chatIsRelayedToWebhook() throws IOException {
        // The receiver records every body it gets, then answers 204 for /hook and 404 for any
        // other path.
        BlockingQueue<JsonObject> posts = new LinkedBlockingQueue<>();
        HttpServer receiver = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        receiver.createContext("/", exchange -> {
            posts.add(JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), UTF_8)).getAsJsonObject());
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/hook") ? 204 : 404, -1);
            exchange.close();
        });
        receiver.start();
        String url = "http://127.0.0.1:" + receiver.getAddress().getPort() + "/hook";
        edit("config.yml", "https://discord.com/api/webhooks/ID/TOKEN", url);
        // The text ends in a backslash and an underscore. Each star, backslash and underscore
        // gains a backslash, so the message arrives as hello \*world\* "q" \\\_ and the quotes are
        // unchanged.
        run("chat Op hello *world* \"q\" \\_");
        // poll does not wait, so this check relies on the post having arrived by the time run
        // returns.
        JsonObject post = posts.poll();
        assertEquals("hello \\*world\\* \"q\" \\\\\\_", post.get("content").getAsString());
        assertEquals("Op", post.get("username").getAsString());
        assertEquals("https://crafatar.com/avatars/" + new Player("Op", "").getUniqueId(), post.get("avatar_url").getAsString());

        server.getPluginManager().registerEvents(new Mute(), null);
        run("chat Op muted");
        assertNull(posts.poll());

        // The display name, given at join as &aThe Op, arrives without its color code.
        edit("config.yml", "use-displayname: false", "use-displayname: true");
        run("chat Op hi");
        assertEquals("The Op", posts.poll().get("username").getAsString());

        // The receiver's 404 makes HttpURLConnection throw FileNotFoundException, which shows up
        // in the output.
        edit("config.yml", url, url + "/missing");
        assertPrints("FileNotFoundException", "chat Op hi");
    }

    public static class Mute implements Listener {

        @EventHandler
        public void onChat(AsyncPlayerChatEvent e) { e.setCancelled(e.getMessage().equals("muted")); }
    }
}
