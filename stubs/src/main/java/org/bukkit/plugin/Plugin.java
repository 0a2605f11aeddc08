// Stand-in for Bukkit's org.bukkit.plugin.Plugin: only the members JulySafe, its tests and the host call.
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

public interface Plugin {
    String getName();

    PluginDescriptionFile getDescription();

    File getDataFolder();

    boolean isEnabled();

    Logger getLogger();

    void onEnable();

    void onDisable();

    void onLoad();
}
