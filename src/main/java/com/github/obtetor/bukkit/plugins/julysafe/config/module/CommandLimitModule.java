/*
 * Holds command-limit settings, an enabled flag and a blacklist set, and on enable registers a
 * CommandLimitListener built from the plugin as a Bukkit event listener.
 */
package com.github.obtetor.bukkit.plugins.julysafe.config.module;

import com.github.obtetor.bukkit.plugins.julysafe.JulySafe;
import com.github.obtetor.bukkit.plugins.julysafe.config.Module;
import com.github.obtetor.bukkit.plugins.julysafe.listeners.CommandLimitListener;
import com.google.common.base.Preconditions;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.jetbrains.annotations.NotNull;

public class CommandLimitModule implements Module {
    private boolean enabled;
    /**
     * Starts empty; the getter returns a fresh copy and the setter copies its input, so outside
     * code never holds this set itself.
     */
    private Set<String> blacklist = new HashSet<>();

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Set<String> getBlacklist() {
        return new HashSet<>(blacklist);
    }

    public void setBlacklist(@NotNull Collection<String> blacklist) {
        Preconditions.checkNotNull(blacklist, "blacklist cannot be null");
        // Any null entry fails with IllegalStateException before the field changes.
        Preconditions.checkState(!blacklist.contains(null), "blacklist cannot contains null element");

        this.blacklist = new HashSet<>(blacklist);
    }

    @Override
    public void onEnable(@NotNull JulySafe plugin) {
        Module.super.onEnable(plugin);

        Bukkit.getPluginManager().registerEvents(new CommandLimitListener(plugin), plugin);
    }
}
