/*
 * Holds chat-limit settings: an enabled flag, an interval, a set of bad words, a replacement
 * string and a cancelled flag. Enabling it registers a ChatLimitListener as a Bukkit event
 * listener; that listener is built from the plugin, not from this module.
 */
package com.github.obtetor.bukkit.plugins.julysafe.config.module;

import com.github.obtetor.bukkit.plugins.julysafe.JulySafe;
import com.github.obtetor.bukkit.plugins.julysafe.config.Module;
import com.github.obtetor.bukkit.plugins.julysafe.listeners.ChatLimitListener;
import com.google.common.base.Preconditions;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.jetbrains.annotations.NotNull;

public class ChatLimitModule implements Module {
    private boolean enabled;
    private int interval;
    /**
     * Stored as a HashSet, so duplicate words collapse: setBadWords of ["x", "x", "y"] keeps two
     * entries.
     */
    private Set<String> badWords = new HashSet<>();
    private String replaceString;
    private boolean cancelled;

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getInterval() {
        return interval;
    }

    /**
     * No range check is made; zero and negative values are stored as given.
     */
    public void setInterval(int interval) {
        this.interval = interval;
    }

    public Set<String> getBadWords() {
        return new HashSet<>(badWords);
    }

    public void setBadWords(@NotNull Collection<String> badWords) {
        Preconditions.checkNotNull(badWords, "badWords cannot be null");
        // A collection holding null fails here with IllegalStateException before the field is
        // replaced, so the previous set stays in place.
        Preconditions.checkState(!badWords.contains(null), "badWords cannot contains null element");

        this.badWords = new HashSet<>(badWords);
    }

    public String getReplaceString() {
        return replaceString;
    }

    public void setReplaceString(@NotNull String replaceString) {
        Preconditions.checkNotNull(replaceString, "replaceString cannot be null");

        this.replaceString = replaceString;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    @Override
    public void onEnable(@NotNull JulySafe plugin) {
        Module.super.onEnable(plugin);

        Bukkit.getPluginManager().registerEvents(new ChatLimitListener(plugin), plugin);
    }
}
