// Stand-in for the Bukkit 1.8 server API and server (no registry serves them): only what BanMGR calls.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.inventory.Inventory;

/** A player of the console server: an op has every permission, other players have none. */
public class Player implements HumanEntity, CommandSender, OfflinePlayer {
    private final Server server;
    private final String name;
    private final boolean op;
    private final List<String> messages = new ArrayList<>();
    private String kickMessage;
    private Inventory openInventory;

    public Player(Server server, String name, boolean op) {
        this.server = server;
        this.name = name;
        this.op = op;
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return Server.offlineUuid(name);
    }

    public boolean hasPermission(String permission) {
        return op;
    }

    public void sendMessage(String message) {
        messages.add(message);
        server.print(name + " <- " + message);
    }

    /** Everything this player was sent, oldest first. */
    public List<String> getMessages() {
        return messages;
    }

    /** The text this player was kicked or refused with, or null. */
    public String getKickMessage() {
        return kickMessage;
    }

    public void setKickMessage(String message) {
        kickMessage = message;
    }

    public void kickPlayer(String message) {
        kickMessage = message;
        server.remove(this);
        server.print(name + " kicked: " + message);
    }

    /** Typed text: a /command goes to its plug-in, anything else to every online player. */
    public void chat(String text) {
        if (text.startsWith("/")) {
            if (!server.getPluginManager().callEvent(new PlayerCommandPreprocessEvent(this, text)).isCancelled()) {
                server.dispatch(this, text.substring(1));
            }
        } else if (!server.getPluginManager().callEvent(new AsyncPlayerChatEvent(this, text)).isCancelled()) {
            server.broadcastMessage("<" + name + "> " + text);
        }
    }

    public Location getLocation() {
        return new Location();
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        server.print(name + " hears " + sound);
    }

    public Inventory getOpenInventory() {
        return openInventory;
    }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
        server.print(name + " opens inventory " + inventory.getTitle());
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            if (inventory.getItem(slot) != null) {
                server.print("  " + slot + ": " + inventory.getItem(slot));
            }
        }
    }

    public void closeInventory() {
        openInventory = null;
        server.print(name + " closes the inventory");
    }
}
