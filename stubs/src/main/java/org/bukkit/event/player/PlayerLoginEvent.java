// Stand-in for the Bukkit 1.8 server API and server (no registry serves them): only what BanMGR calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerLoginEvent {
    public enum Result {
        ALLOWED, KICK_OTHER
    }

    private final Player player;
    private Result result = Result.ALLOWED;
    private String kickMessage = "";

    public PlayerLoginEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    public Result getResult() {
        return result;
    }

    public String getKickMessage() {
        return kickMessage;
    }

    public void disallow(Result result, String message) {
        this.result = result;
        this.kickMessage = message;
    }
}
