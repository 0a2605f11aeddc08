// Stand-in for Bukkit's org.bukkit.configuration.file.YamlConfiguration: YAML read with SnakeYAML, maps as nested sections.
package org.bukkit.configuration.file;

import com.google.common.base.Preconditions;

import java.io.File;
import java.io.IOException;
import java.nio.file.NoSuchFileException;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.jetbrains.annotations.NotNull;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {
    public YamlConfiguration() {
    }

    @Override
    public void loadFromString(@NotNull String contents) throws InvalidConfigurationException {
        Preconditions.checkNotNull(contents, "contents cannot be null");
        Object root;

        try {
            root = new Yaml(new SafeConstructor(new LoaderOptions())).load(contents);
        } catch (YAMLException e) {
            throw new InvalidConfigurationException("Invalid YAML: " + e.getMessage(), e);
        }

        if (root != null && !(root instanceof Map)) {
            throw new InvalidConfigurationException("Top level is not a Map.");
        }

        getKeys(false).forEach(key -> set(key, null));

        if (root != null) {
            ((Map<?, ?>) root).forEach((key, value) -> set(String.valueOf(key), value));
        }
    }

    // As Bukkit: a missing file gives an empty configuration quietly, an unreadable one after a message.
    @NotNull
    public static YamlConfiguration loadConfiguration(@NotNull File file) {
        Preconditions.checkNotNull(file, "file cannot be null");
        YamlConfiguration config = new YamlConfiguration();

        try {
            config.load(file);
        } catch (NoSuchFileException e) {
            // empty
        } catch (IOException | InvalidConfigurationException e) {
            // Bukkit logs this failure at SEVERE through the server's logger; this stub prints it
            // to standard error.
            System.err.println("Cannot load " + file + ": " + e);
        }

        return config;
    }
}
