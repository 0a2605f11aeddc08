/*
 * Stores an on/off flag. onEnable runs the Module default step and then registers a new
 * TrampleCropLimitListener built from the plugin, so every onEnable call adds another listener
 * registration.
 */
package com.github.obtetor.bukkit.plugins.julysafe.config.module;

import com.github.obtetor.bukkit.plugins.julysafe.JulySafe;
import com.github.obtetor.bukkit.plugins.julysafe.config.Module;
import com.github.obtetor.bukkit.plugins.julysafe.listeners.TrampleCropLimitListener;

import org.bukkit.Bukkit;
import org.jetbrains.annotations.NotNull;

/**
 * 防止踩踏农田
 */
public class TrampleCropLimitModule implements Module {
    private boolean enabled;

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    // 开关
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * The flag is not checked here; this method registers the listener whenever it is called.
     */
    @Override
    public void onEnable(@NotNull JulySafe plugin) {
        Module.super.onEnable(plugin);
        Bukkit.getPluginManager().registerEvents(new TrampleCropLimitListener(plugin), plugin);
    }
}
