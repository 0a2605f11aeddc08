// Stand-in for Bukkit's org.bukkit.configuration.MemorySection: a section held in memory, keys in insertion order.
package org.bukkit.configuration;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MemorySection implements ConfigurationSection {
    private final Map<String, Object> map = new LinkedHashMap<>();
    private final String name;
    private final String fullPath;

    // The root section.
    protected MemorySection() {
        this.name = "";
        this.fullPath = "";
    }

    protected MemorySection(@NotNull ConfigurationSection parent, @NotNull String name) {
        Preconditions.checkNotNull(parent, "parent cannot be null");
        Preconditions.checkNotNull(name, "name cannot be null");
        this.name = name;
        this.fullPath = parent.getCurrentPath().isEmpty() ? name : parent.getCurrentPath() + "." + name;
    }

    @Override
    public boolean contains(@NotNull String path) {
        return get(path) != null;
    }

    @Override
    @Nullable
    public Object get(@NotNull String path) {
        Preconditions.checkNotNull(path, "path cannot be null");

        if (path.isEmpty()) {
            return this;
        }

        MemorySection section = this;
        String[] parts = path.split("\\.", -1);

        for (int i = 0; i < parts.length - 1; i++) {
            Object child = section.map.get(parts[i]);

            if (!(child instanceof MemorySection)) {
                return null;
            }

            section = (MemorySection) child;
        }

        return section.map.get(parts[parts.length - 1]);
    }

    @Override
    @Nullable
    public ConfigurationSection getConfigurationSection(@NotNull String path) {
        Object value = get(path);
        return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
    }

    @Override
    public String getCurrentPath() {
        return fullPath;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();

        map.forEach((key, value) -> {
            keys.add(key);

            if (deep && value instanceof MemorySection) {
                ((MemorySection) value).getKeys(true).forEach(sub -> keys.add(key + "." + sub));
            }
        });

        return keys;
    }

    @Override
    @Nullable
    public String getString(@NotNull String path) {
        // This stub has no default section, so the single-argument getters fall back to null, 0 or
        // false, where Bukkit first asks the root's defaults.
        return getString(path, null);
    }

    @Override
    @Nullable
    public String getString(@NotNull String path, @Nullable String def) {
        Object value = get(path);
        return value != null ? value.toString() : def;
    }

    @Override
    public int getInt(@NotNull String path) {
        return getInt(path, 0);
    }

    @Override
    public int getInt(@NotNull String path, int def) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : def;
    }

    @Override
    public double getDouble(@NotNull String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    @Override
    public boolean getBoolean(@NotNull String path) {
        return getBoolean(path, false);
    }

    @Override
    public boolean getBoolean(@NotNull String path, boolean def) {
        Object value = get(path);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    // Strings, numbers, booleans and characters become strings; other elements are skipped.
    @Override
    public List<String> getStringList(@NotNull String path) {
        List<String> result = new ArrayList<>();

        if (get(path) instanceof List<?> list) {
            for (Object element : list) {
                // Any Number is kept, so BigInteger or BigDecimal elements become strings here,
                // while Bukkit keeps only strings and the primitive wrapper types.
                if (element instanceof String || element instanceof Number || element instanceof Boolean || element instanceof Character) {
                    result.add(String.valueOf(element));
                }
            }
        }

        return result;
    }

    @Override
    public void set(@NotNull String path, @Nullable Object value) {
        Preconditions.checkNotNull(path, "path cannot be null");
        Preconditions.checkArgument(!path.isEmpty(), "path cannot be empty");
        int dot = path.indexOf('.');

        if (dot >= 0) {
            String key = path.substring(0, dot);
            Object child = map.get(key);

            if (!(child instanceof MemorySection)) {
                if (value == null) {
                    return;
                }

                child = new MemorySection(this, key);
                map.put(key, child);
            }

            ((MemorySection) child).set(path.substring(dot + 1), value);
        } else if (value == null) {
            map.remove(path);
        } else if (value instanceof Map<?, ?> values) {
            MemorySection section = new MemorySection(this, path);
            values.forEach((k, v) -> section.set(String.valueOf(k), v));
            map.put(path, section);
        } else {
            map.put(path, value);
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[path='" + fullPath + "', keys=" + map.keySet() + "]";
    }
}
