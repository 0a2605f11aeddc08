/*
 * Wraps a Bukkit configuration section and reads locale entries from it. A missing key raises an
 * error that names the full dotted path. getNode goes down into a child section and wraps it in a
 * new node, so lookups can chain from the root downward.
 */
package com.github.obtetor.bukkit.plugins.julysafe.locale;

import com.google.common.base.Preconditions;

import java.util.List;

import org.bukkit.configuration.ConfigurationSection;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LocaleNode {
    private final ConfigurationSection bukkitSection;

    public LocaleNode(@NotNull ConfigurationSection bukkitSection) {
        Preconditions.checkNotNull(bukkitSection, "bukkitSection cannot be null");
        this.bukkitSection = bukkitSection;
    }

    /**
     * Throws if the path is missing. If the key holds a plain value instead of a section,
     * getConfigurationSection gives null, and the constructor then rejects it.
     */
    public LocaleNode getNode(@NotNull String path) {
        if (!bukkitSection.contains(path)) {
            throw new RuntimeException("LocaleNode " + bukkitSection.getCurrentPath() + "." + path + " not exists");
        }

        return new LocaleNode(bukkitSection.getConfigurationSection(path));
    }

    public List<String> getStringList(@NotNull String path) {
        Preconditions.checkNotNull(path, "path cannot be null");

        if (!bukkitSection.contains(path)) {
            throw new RuntimeException("LocaleNode " + bukkitSection.getCurrentPath() + "." + path + " value is null");
        }

        return bukkitSection.getStringList(path);
    }

    public String getString(@NotNull String path) {
        return getString(path, null);
    }

    public String getString(@NotNull String path, @Nullable String def) {
        Preconditions.checkNotNull(path, "path cannot be null");

        // A non-null default turns off the missing-key error, so only the one-argument getString
        // can throw here.
        if (!bukkitSection.contains(path) && def == null) {
            throw new RuntimeException("LocaleNode " + bukkitSection.getCurrentPath() + "." + path + " value is null");
        }

        return bukkitSection.getString(path, def);
    }
}
