// Stand-in for Bukkit's org.bukkit.configuration.file.FileConfiguration: a configuration read from a file.
package org.bukkit.configuration.file;

import com.google.common.base.Preconditions;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.MemoryConfiguration;
import org.jetbrains.annotations.NotNull;

public abstract class FileConfiguration extends MemoryConfiguration {
    public FileConfiguration() {
    }

    // Reads the file as UTF-8; a missing file throws FileNotFoundException / NoSuchFileException.
    public void load(@NotNull File file) throws IOException, InvalidConfigurationException {
        Preconditions.checkNotNull(file, "file cannot be null");
        loadFromString(Files.readString(file.toPath(), StandardCharsets.UTF_8));
    }

    // Replaces this configuration's contents with the given text's.
    public abstract void loadFromString(@NotNull String contents) throws InvalidConfigurationException;
}
