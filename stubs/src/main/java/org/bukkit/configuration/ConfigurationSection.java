// Stand-in for the Bukkit 1.8 server API and server (no registry serves them): only what BanMGR calls.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Values under dotted paths through nested maps, as SnakeYAML reads and writes them. Empty path
 * segments are skipped, so "Bans.." names the section "Bans".
 */
public class ConfigurationSection {
    protected final Map<String, Object> map;

    protected ConfigurationSection(Map<String, Object> map) {
        this.map = map;
    }

    private static List<String> keys(String path) {
        List<String> keys = new ArrayList<>();
        for (String key : path.split("\\.")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
        return keys;
    }

    /** The map that holds the last key of the path; missing sections are made only when create is set. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> parent(List<String> keys, boolean create) {
        Map<String, Object> section = map;
        for (String key : keys.subList(0, keys.size() - 1)) {
            Object child = section.get(key);
            if (!(child instanceof Map)) {
                if (!create) {
                    return null;
                }
                child = new LinkedHashMap<String, Object>();
                section.put(key, child);
            }
            section = (Map<String, Object>) child;
        }
        return section;
    }

    private Object stored(String path) {
        List<String> keys = keys(path);
        if (keys.isEmpty()) {
            return map;
        }
        Map<String, Object> section = parent(keys, false);
        return section == null ? null : section.get(keys.get(keys.size() - 1));
    }

    protected Object getDefault(String path) {
        return null;
    }

    public Object get(String path) {
        Object value = stored(path);
        return value != null ? value : getDefault(path);
    }

    /** A null value removes the entry and everything under it. */
    public void set(String path, Object value) {
        List<String> keys = keys(path);
        Map<String, Object> section = parent(keys, value != null);
        if (value != null) {
            section.put(keys.get(keys.size() - 1), value);
        } else if (section != null) {
            section.remove(keys.get(keys.size() - 1));
        }
    }

    public boolean isSet(String path) {
        return stored(path) != null;
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public long getLong(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).longValue() : 0;
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        Object value = get(path);
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                list.add(String.valueOf(item));
            }
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    public ConfigurationSection getConfigurationSection(String path) {
        Object value = stored(path);
        return value instanceof Map ? new ConfigurationSection((Map<String, Object>) value) : null;
    }

    /** A copy of the keys, so entries may be removed while they are walked. */
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            keys.add(entry.getKey());
            if (deep && entry.getValue() instanceof Map) {
                for (String key : getConfigurationSection(entry.getKey()).getKeys(true)) {
                    keys.add(entry.getKey() + "." + key);
                }
            }
        }
        return keys;
    }
}
