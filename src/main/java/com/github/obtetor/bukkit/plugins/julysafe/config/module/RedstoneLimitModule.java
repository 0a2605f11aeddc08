/*
 * Holds the redstone-limit settings: an on/off flag, a set of world names and a RedstoneChecker.
 * onEnable runs the Module default step, then passes the plugin to the checker's onEnabled, and
 * only then registers a RedstoneLimitListener, so the checker has received the plugin before the
 * listener exists.
 */
package com.github.obtetor.bukkit.plugins.julysafe.config.module;

import com.github.obtetor.bukkit.plugins.julysafe.JulySafe;
import com.github.obtetor.bukkit.plugins.julysafe.config.Module;
import com.github.obtetor.bukkit.plugins.julysafe.listeners.RedstoneLimitListener;
import com.github.obtetor.bukkit.plugins.julysafe.redstone.RedstoneChecker;
import com.google.common.base.Preconditions;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.jetbrains.annotations.NotNull;

public class RedstoneLimitModule implements Module {
    private boolean enabled;
    private Set<String> worlds = new HashSet<>();
    /**
     * Stays null until setChecker is called. onEnable dereferences it, so setChecker must run
     * first or onEnable throws a NullPointerException.
     */
    private RedstoneChecker redstoneChecker;

    @Override
    public void onEnable(@NotNull JulySafe plugin) {
        Module.super.onEnable(plugin);
        redstoneChecker.onEnabled(plugin);
        Bukkit.getPluginManager().registerEvents(new RedstoneLimitListener(plugin), plugin);
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Set<String> getWorlds() {
        // Returns a copy. setWorlds also copies into a HashSet, so duplicate world names collapse
        // to one entry.
        return new HashSet<>(worlds);
    }

    public void setWorlds(@NotNull Collection<String> worlds) {
        Preconditions.checkNotNull(worlds, "worlds cannot be null");
        Preconditions.checkState(!worlds.contains(null), "worlds cannot contains null element");
        this.worlds = new HashSet<>(worlds);
    }

    public RedstoneChecker getChecker() {
        return redstoneChecker;
    }

    public void setChecker(@NotNull RedstoneChecker redstoneChecker) {
        Preconditions.checkNotNull(redstoneChecker, "checker cannot be null");
        this.redstoneChecker = redstoneChecker;
    }
}
