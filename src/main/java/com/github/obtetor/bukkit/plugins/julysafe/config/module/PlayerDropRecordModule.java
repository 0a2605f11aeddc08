/*
 * Stores an on/off flag. onEnable runs the Module default step and then registers a new
 * PlayerDropRecordListener built from the plugin, so each onEnable call adds another listener
 * registration.
 */
package com.github.obtetor.bukkit.plugins.julysafe.config.module;

import com.github.obtetor.bukkit.plugins.julysafe.JulySafe;
import com.github.obtetor.bukkit.plugins.julysafe.config.Module;
import com.github.obtetor.bukkit.plugins.julysafe.listeners.PlayerDropRecordListener;

import org.bukkit.Bukkit;
import org.jetbrains.annotations.NotNull;

public class PlayerDropRecordModule implements Module {
    private boolean enabled;

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * The enabled flag is not read here; this method registers the listener every time it is
     * called.
     */
    @Override
    public void onEnable(@NotNull JulySafe plugin) {
        Module.super.onEnable(plugin);
        Bukkit.getPluginManager().registerEvents(new PlayerDropRecordListener(plugin), plugin);
    }
}
