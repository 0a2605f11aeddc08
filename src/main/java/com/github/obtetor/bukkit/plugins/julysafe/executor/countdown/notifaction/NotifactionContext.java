/*
 * Immutable value passed to notifications, holding the plugin plus the current and total countdown
 * seconds.
 */
package com.github.obtetor.bukkit.plugins.julysafe.executor.countdown.notifaction;

import com.github.obtetor.bukkit.plugins.julysafe.JulySafe;
import com.google.common.base.Preconditions;

import org.jetbrains.annotations.NotNull;

public class NotifactionContext {
    private final JulySafe plugin;
    private final int currentCountdownSeconds;
    private final int totalCountdownSeconds;

    /**
     * Used for the finished notification, where both counts are -1 rather than real seconds.
     */
    public NotifactionContext(@NotNull JulySafe plugin) {
        this(plugin, -1, -1);
    }

    /**
     * Counts are stored unchecked, so any int, negative included, is accepted.
     */
    public NotifactionContext(@NotNull JulySafe plugin, int currentCountdownSeconds, int totalCountdownSeconds) {
        Preconditions.checkNotNull(plugin, "plugin cannot be null");

        this.plugin = plugin;
        this.currentCountdownSeconds = currentCountdownSeconds;
        this.totalCountdownSeconds = totalCountdownSeconds;
    }

    public JulySafe getPlugin() {
        return plugin;
    }

    public int getCurrentCountdownSeconds() {
        return currentCountdownSeconds;
    }

    public int getTotalCountdownSeconds() {
        return totalCountdownSeconds;
    }
}
