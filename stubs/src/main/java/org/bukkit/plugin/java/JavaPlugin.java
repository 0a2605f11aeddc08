// Stand-in for Bukkit's org.bukkit.plugin.java.JavaPlugin: the base of a plug-in's main class; JavaPluginLoader sets it up.
package org.bukkit.plugin.java;

import com.google.common.base.Preconditions;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class JavaPlugin implements Plugin {
    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private ClassLoader classLoader;
    private Logger logger;
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private boolean enabled;
    private FileConfiguration config;

    /**
     * There is no class-loader check here, while Bukkit's constructor throws IllegalStateException
     * unless a PluginClassLoader loaded the class.
     */
    public JavaPlugin() {
    }

    // Called once by JavaPluginLoader; makes a PluginCommand for each command of plugin.yml.
    final void init(@NotNull Server server, @NotNull PluginDescriptionFile description, @NotNull File dataFolder, @NotNull ClassLoader classLoader) {
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
        this.classLoader = classLoader;
        // This is a plain named Logger, while Bukkit uses a PluginLogger that adds the plug-in's
        // prefix to each message.
        this.logger = Logger.getLogger(description.getName());

        description.getCommands().forEach((name, properties) -> {
            PluginCommand command = new PluginCommand(name, this);
            Object aliases = properties.get("aliases");

            if (aliases instanceof List<?> list) {
                command.setAliases(list.stream().map(String::valueOf).toList());
            } else if (aliases != null) {
                command.setAliases(List.of(aliases.toString()));
            }

            commands.put(name.toLowerCase(), command);
        });
    }

    // Calls onEnable or onDisable when the state changes; isEnabled() already holds the new state in them.
    protected final void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;

            if (enabled) {
                onEnable();
            } else {
                onDisable();
            }
        }
    }

    @Override
    public final String getName() {
        return description.getName();
    }

    @Override
    public final PluginDescriptionFile getDescription() {
        return description;
    }

    @Override
    public final File getDataFolder() {
        return dataFolder;
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    protected final ClassLoader getClassLoader() {
        return classLoader;
    }

    // This plug-in's command of that name or alias, or null.
    @Nullable
    public PluginCommand getCommand(@NotNull String name) {
        Preconditions.checkNotNull(name, "name cannot be null");
        // The lookup uses only this plug-in's own table, so a "plugin:command" name is not found;
        // Bukkit asks the server and accepts that prefix.
        String lower = name.toLowerCase();

        if (commands.containsKey(lower)) {
            return commands.get(lower);
        }

        return commands.values().stream()
                .filter(command -> command.getAliases().stream().anyMatch(alias -> alias.equalsIgnoreCase(name)))
                .findFirst().orElse(null);
    }

    @Nullable
    public InputStream getResource(@NotNull String filename) {
        Preconditions.checkNotNull(filename, "filename cannot be null");
        return classLoader.getResourceAsStream(filename);
    }

    // Copies the resource into the data folder, keeping an existing file unless replace.
    public void saveResource(@NotNull String resourcePath, boolean replace) {
        Preconditions.checkArgument(resourcePath != null && !resourcePath.isEmpty(), "ResourcePath cannot be null or empty");
        resourcePath = resourcePath.replace('\\', '/');
        File outFile = new File(dataFolder, resourcePath);

        try (InputStream in = getResource(resourcePath)) {
            Preconditions.checkArgument(in != null, "The embedded resource '%s' cannot be found in %s", resourcePath, getName());

            if (outFile.exists() && !replace) {
                logger.warning("Could not save " + outFile.getName() + " to " + outFile + " because " + outFile.getName() + " already exists.");
                return;
            }

            Files.createDirectories(outFile.getParentFile().toPath());
            Files.copy(in, outFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            // This stub throws here, while Bukkit only logs the failure at SEVERE and returns.
            throw new UncheckedIOException("Could not save " + outFile, e);
        }
    }


    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }

        return config;
    }

    // Reads dataFolder/config.yml; empty when absent.
    public void reloadConfig() {
        // Unlike Bukkit, the jar's own config.yml is not set as the defaults.
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
    }

    @Override
    public void onLoad() {
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }

    @Override
    public String toString() {
        return description == null ? getClass().getName() : description.getFullName();
    }
}
