// Stand-in for the Bukkit server: enables plugins/*.jar, then runs console lines until "stop".
package org.bukkit;

import java.io.File;
import java.net.*;
import java.util.*;
import java.util.concurrent.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

    final ConsoleCommandSender console = new ConsoleCommandSender();
    final ExecutorService tasks = Executors.newCachedThreadPool();
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Player> players = new HashMap<>();
    private final Map<String, Command> commands = new HashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final File pluginsFolder;

    public Server(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
        Bukkit.server = this;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"));
        for (File jar : server.pluginsFolder.listFiles((folder, name) -> name.endsWith(".jar")))
            server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()));
        Scanner in = new Scanner(System.in);
        for (String line; in.hasNextLine() && !(line = in.nextLine()).equals("stop"); )
            server.run(line);
        server.stop();
    }

    public void load(ClassLoader loader) throws ReflectiveOperationException {
        PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
        description.getCommands().keySet().forEach(name -> commands.put(name, new Command(name)));
        plugins.add((JavaPlugin) loader.loadClass(description.getMain()).newInstance());
        plugins.get(plugins.size() - 1).setEnabled(true);
    }

    /**
     * Console lines follow a test protocol: join name display, op name, chat name text (text that
     * starts with / runs a command), and tab name line. Any other line runs as a console command.
     * Chat events fire on the calling thread.
     */
    public void run(String line) {
        String[] words = line.split(" ", 3);
        Player player = players.get(words.length > 1 ? words[1] : "");
        if (words[0].equals("join"))
            players.put(words[1], new Player(words[1], ChatColor.translateAlternateColorCodes('&', words[words.length - 1])));
        else if (!words[0].matches("op|chat|tab"))
            command(console, line, false);
        else if (words[0].equals("op"))
            player.setOp(true);
        else if (words[0].equals("tab") || words[2].startsWith("/"))
            command(player, words[2].replaceFirst("^/", ""), words[0].equals("tab"));
        else
            pluginManager.callEvent(new AsyncPlayerChatEvent(player, words[2]));
    }

    private void command(CommandSender sender, String line, boolean tab) {
        String[] words = line.split(" ", -1), args = Arrays.copyOfRange(words, 1, words.length);
        // Commands are looked up by lowercased label only, with no aliases.
        Command command = commands.get(words[0].toLowerCase());
        if (command == null)
            sender.sendMessage("Unknown command: " + words[0]);
        else if (tab)
            System.out.println(command.tabComplete(sender, words[0], args));
        else
            command.execute(sender, words[0], args);
    }

    public void stop() throws InterruptedException {
        plugins.forEach(plugin -> plugin.setEnabled(false));
        tasks.shutdown();
        tasks.awaitTermination(1, TimeUnit.MINUTES);
    }

    public Collection<Player> getOnlinePlayers() { return players.values(); }
    public PluginManager getPluginManager() { return pluginManager; }
    public Command getPluginCommand(String name) { return commands.get(name); }
    public File getPluginsFolder() { return pluginsFolder; }
}
