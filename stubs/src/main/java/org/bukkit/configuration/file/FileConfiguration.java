// Stand-in for the Bukkit 1.8 server API and server (no registry serves them): only what BanMGR calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

/** A configuration kept in a YAML file through SnakeYAML, with defaults for unset paths. */
public class FileConfiguration extends ConfigurationSection {
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private boolean copyDefaults;

    public FileConfiguration() {
        super(new LinkedHashMap<String, Object>());
    }

    public void addDefault(String path, Object value) {
        defaults.put(path, value);
    }

    @Override
    protected Object getDefault(String path) {
        return defaults.get(path);
    }

    /** The stand-in keeps its options on the configuration itself. */
    public FileConfiguration options() {
        return this;
    }

    /** When set, save writes the defaults in where the configuration lacks them. */
    public FileConfiguration copyDefaults(boolean value) {
        copyDefaults = value;
        return this;
    }

    /** Replaces what was loaded; a missing file throws FileNotFoundException. */
    @SuppressWarnings("unchecked")
    public void load(File file) throws IOException, InvalidConfigurationException {
        Object data;
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            data = new Yaml().load(reader);
        } catch (YAMLException e) {
            throw new InvalidConfigurationException(e.getMessage());
        }
        if (data != null && !(data instanceof Map)) {
            throw new InvalidConfigurationException(file + " holds no map of keys");
        }
        map.clear();
        if (data != null) {
            map.putAll((Map<String, Object>) data);
        }
    }

    public void save(File file) throws IOException {
        if (copyDefaults) {
            for (Map.Entry<String, Object> entry : defaults.entrySet()) {
                if (!isSet(entry.getKey())) {
                    set(entry.getKey(), entry.getValue());
                }
            }
        }
        file.getAbsoluteFile().getParentFile().mkdirs();
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            new Yaml(options).dump(map, writer);
        }
    }
}
