// Stand-in for Bukkit's org.bukkit.plugin.java.JavaPluginLoader: creates, sets up, enables and disables JavaPlugins for the host.
package org.bukkit.plugin.java;

import com.google.common.base.Preconditions;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.plugin.PluginDescriptionFile;
import org.jetbrains.annotations.NotNull;

public final class JavaPluginLoader {
    private final Server server;

    public JavaPluginLoader(@NotNull Server server) {
        Preconditions.checkNotNull(server, "server cannot be null");
        this.server = server;
    }

    // Creates the description's main class from the class loader and sets it up; throws IllegalArgumentException when that fails.
    @NotNull
    public JavaPlugin loadPlugin(@NotNull PluginDescriptionFile description, @NotNull File dataFolder, @NotNull ClassLoader classLoader) {
        Preconditions.checkNotNull(description, "description cannot be null");
        Preconditions.checkNotNull(dataFolder, "dataFolder cannot be null");
        Preconditions.checkNotNull(classLoader, "classLoader cannot be null");
        JavaPlugin plugin;

        try {
            Class<? extends JavaPlugin> main = Class.forName(description.getMain(), true, classLoader).asSubclass(JavaPlugin.class);
            plugin = main.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalArgumentException("Cannot create main class " + description.getMain() + " of " + description.getName(), e);
        }

        plugin.init(server, description, dataFolder, classLoader);
        return plugin;
    }

    // Calls onEnable; what it throws goes to the caller.
    public void enablePlugin(@NotNull JavaPlugin plugin) {
        Preconditions.checkNotNull(plugin, "plugin cannot be null");
        plugin.setEnabled(true);
    }

    // Calls onDisable; what it throws goes to the caller.
    public void disablePlugin(@NotNull JavaPlugin plugin) {
        Preconditions.checkNotNull(plugin, "plugin cannot be null");
        plugin.setEnabled(false);
    }
}
