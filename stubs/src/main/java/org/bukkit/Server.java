// Stand-in for the Bukkit 1.8 server API and server (no registry serves them): only what BanMGR calls.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * A console server: started in a folder, it loads the plug-in jars of plugins/ and reads what
 * players do from standard input, one line each; everything players are sent is printed.
 */
public class Server {
    private static final String USAGE = "join NAME [op] | chat NAME TEXT | click NAME SLOT | quit NAME | /COMMAND (as the console)";
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final CommandSender console = new CommandSender() {
        public void sendMessage(String message) {
            print("[Console] " + message);
        }

        public boolean hasPermission(String permission) {
            return true;
        }

        public String getName() {
            return "CONSOLE";
        }
    };

    public Server() {
        // Each new Server replaces the last one here, unlike Bukkit, whose setServer refuses to
        // set a second server.
        Bukkit.server = this;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            try {
                server.loadPlugin(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        server.print("Ready: " + USAGE);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null;) {
            String[] words = line.trim().split(" ", 3);
            Player player = words.length > 1 ? server.getPlayer(words[1]) : null;
            if (words[0].equals("join") && words.length > 1) {
                server.join(words[1], words.length > 2 && words[2].equals("op"));
            } else if (words[0].startsWith("/")) {
                server.dispatch(server.console, line.trim().substring(1));
            } else if (player == null) {
                server.print("No such online player; use: " + USAGE);
            } else if (words[0].equals("chat") && words.length > 2) {
                player.chat(words[2]);
            } else if (words[0].equals("click") && words.length > 2 && words[2].matches("\\d+")) {
                server.click(player, Integer.parseInt(words[2]));
            } else if (words[0].equals("quit")) {
                server.remove(player);
                server.print(player.getName() + " left");
            } else {
                server.print("Use: " + USAGE);
            }
        }
    }

    /** Loads the plug-in that the loader's plugin.yml names and enables it. */
    public JavaPlugin loadPlugin(ClassLoader loader) throws Exception {
        PluginDescriptionFile description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            if (in == null) {
                throw new IllegalArgumentException("no plugin.yml");
            }
            description = new PluginDescriptionFile(in);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(description);
        for (String name : description.getCommands()) {
            commands.put(name.toLowerCase(Locale.ROOT), new PluginCommand());
        }
        pluginManager.enablePlugin(plugin);
        return plugin;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase(Locale.ROOT));
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public void print(String line) {
        System.out.println(line.replace("\n", " | "));
    }

    /** The UUID of an offline-mode server: the same name always gives the same UUID. */
    public static UUID offlineUuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Only a whole name, case ignored, matches here, unlike Bukkit 1.8, which also returns an
     * online player whose name begins with the given text.
     */
    public Player getPlayer(String name) {
        return players.get(name.toLowerCase(Locale.ROOT));
    }

    public OfflinePlayer getOfflinePlayer(final String name) {
        Player online = getPlayer(name);
        return online != null ? online : new OfflinePlayer() {
            public String getName() {
                return name;
            }

            public UUID getUniqueId() {
                return offlineUuid(name);
            }
        };
    }

    public int broadcastMessage(String message) {
        for (Player player : new ArrayList<>(players.values())) {
            player.sendMessage(message);
        }
        console.sendMessage(message);
        return players.size();
    }

    /** A player logs in: refused when a login handler disallows it, else online and joined. */
    public Player join(String name, boolean op) {
        Player player = new Player(this, name, op);
        PlayerLoginEvent login = pluginManager.callEvent(new PlayerLoginEvent(player));
        if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
            player.setKickMessage(login.getKickMessage());
            print(name + " login refused: " + login.getKickMessage());
            return player;
        }
        players.put(name.toLowerCase(Locale.ROOT), player);
        print(name + " joined");
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public void remove(Player player) {
        players.remove(player.getName().toLowerCase(Locale.ROOT));
    }

    /** Runs a typed command line (without its "/") through the plug-in command it names. */
    public void dispatch(CommandSender sender, String line) {
        String[] words = line.trim().split(" +");
        PluginCommand command = getPluginCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command: /" + words[0]);
            return;
        }
        try {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException e) {
            e.printStackTrace();
            sender.sendMessage("An internal error occurred while attempting to perform this command");
        }
    }

    /** The player clicks a slot of the inventory open to him. */
    public InventoryClickEvent click(Player player, int slot) {
        print(player.getName() + " clicks slot " + slot);
        return pluginManager.callEvent(new InventoryClickEvent(player, player.getOpenInventory(), slot));
    }
}
