// Stand-in for the Bukkit 1.8 server API and server (no registry serves them): only what BanMGR calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/** A plug-in's main class; its files live in plugins/<name>/ under the server's working directory. */
public abstract class JavaPlugin implements Plugin {
    private PluginDescriptionFile description;
    private FileConfiguration config;
    private boolean enabled;

    public void onEnable() {
    }

    /** Called by the server once it has made the plug-in from its plugin.yml. */
    public final void init(PluginDescriptionFile description) {
        this.description = description;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            onEnable();
        }
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public String getName() {
        return description.getName();
    }

    public boolean isEnabled() {
        return enabled;
    }

    private File configFile() {
        return new File(new File("plugins", getName()), "config.yml");
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(configFile());
    }

    public void saveConfig() {
        try {
            getConfig().save(configFile());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Copies config.yml out of the plug-in's jar, only when the data folder has none. */
    public void saveDefaultConfig() {
        if (configFile().exists()) {
            return;
        }
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            if (in == null) {
                throw new IllegalArgumentException("config.yml is not in the jar of " + getName());
            }
            configFile().getParentFile().mkdirs();
            Files.copy(in, configFile().toPath());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The command from plugin.yml, or null when plugin.yml does not declare it. */
    public PluginCommand getCommand(String name) {
        return description.getCommands().contains(name) ? Bukkit.getServer().getPluginCommand(name) : null;
    }
}
