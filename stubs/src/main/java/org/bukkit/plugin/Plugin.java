// Stand-in for the Bukkit 1.8 server API and server (no registry serves them): only what BanMGR calls.
package org.bukkit.plugin;

public interface Plugin {
    String getName();

    boolean isEnabled();
}
