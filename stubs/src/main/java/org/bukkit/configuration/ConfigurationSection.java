// Stand-in for Bukkit's org.bukkit.configuration.ConfigurationSection: only the members JulySafe, its tests and the host call.
package org.bukkit.configuration;

import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Paths are dotted ("a.b.c") and walk nested sections.
public interface ConfigurationSection {
    boolean contains(@NotNull String path);

    @Nullable
    Object get(@NotNull String path);

    // Null when absent or not a section.
    @Nullable
    ConfigurationSection getConfigurationSection(@NotNull String path);

    // The full path from the root, "" for the root.
    String getCurrentPath();

    // The last part of the path, "" for the root.
    String getName();

    // Direct keys in file order, or every nested path when deep.
    Set<String> getKeys(boolean deep);

    @Nullable
    String getString(@NotNull String path);

    @Nullable
    String getString(@NotNull String path, @Nullable String def);

    int getInt(@NotNull String path);

    int getInt(@NotNull String path, int def);

    double getDouble(@NotNull String path);

    boolean getBoolean(@NotNull String path);

    boolean getBoolean(@NotNull String path, boolean def);

    List<String> getStringList(@NotNull String path);

    // A null value removes the path; a Map becomes a section.
    void set(@NotNull String path, @Nullable Object value);
}
