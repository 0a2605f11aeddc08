/*
 * Stores an on/off flag. onEnable registers a QuickShopBugFixListener only when the plugin's
 * isGhostChuQuickShopEnabled check returns false.
 */
package com.github.obtetor.bukkit.plugins.julysafe.config.module;

import com.github.obtetor.bukkit.plugins.julysafe.JulySafe;
import com.github.obtetor.bukkit.plugins.julysafe.config.Module;
import com.github.obtetor.bukkit.plugins.julysafe.listeners.QuickShopBugFixListener;

import org.bukkit.Bukkit;
import org.jetbrains.annotations.NotNull;

public class QuickShopBugFixModule implements Module {
    private boolean enabled;

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void onEnable(@NotNull JulySafe plugin) {
        Module.super.onEnable(plugin);

        // When that check returns true, no listener is registered, and the method does nothing
        // beyond the Module default step.
        if (!plugin.isGhostChuQuickShopEnabled()) {
            Bukkit.getPluginManager().registerEvents(new QuickShopBugFixListener(plugin), plugin);
        }
    }
}
