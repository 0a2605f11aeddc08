/*
 * Holds the settings for the player check: an on/off flag, two boolean switches, deopOnQuit and
 * setSurvivalModeOnQuit, and two string whitelists for creative mode and operator status. The
 * whitelist setters accept any collection, fail on a null collection or a null element, and store
 * a HashSet copy, so duplicate names collapse to one entry. The whitelist getters also hand back
 * copies. onEnable runs the Module default step, starts an IllegalPlayerLimitTask and registers an
 * IllegalPlayerLimitListener, both built from the plugin.
 */
package com.github.obtetor.bukkit.plugins.julysafe.config.module;

import com.github.obtetor.bukkit.plugins.julysafe.JulySafe;
import com.github.obtetor.bukkit.plugins.julysafe.config.Module;
import com.github.obtetor.bukkit.plugins.julysafe.listeners.IllegalPlayerLimitListener;
import com.github.obtetor.bukkit.plugins.julysafe.tasks.IllegalPlayerLimitTask;
import com.google.common.base.Preconditions;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.jetbrains.annotations.NotNull;

// 玩家非法性检测
public class IllegalPlayerLimitModule implements Module {
    private boolean enabled;
    private boolean deopOnQuit;
    private boolean setSurvivalModeOnQuit;
    private Set<String> creativeModeWhitelist = new HashSet<>();
    private Set<String> opWhitelist = new HashSet<>();

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isDeopOnQuit() {
        return deopOnQuit;
    }

    public void setDeopOnQuit(boolean deopOnQuit) {
        this.deopOnQuit = deopOnQuit;
    }

    public boolean isSetSurvivalModeOnQuit() {
        return setSurvivalModeOnQuit;
    }

    public void setSetSurvivalModeOnQuit(boolean setSurvivalModeOnQuit) {
        this.setSurvivalModeOnQuit = setSurvivalModeOnQuit;
    }

    public Set<String> getCreativeModeWhitelist() {
        return new HashSet<>(creativeModeWhitelist);
    }

    public void setCreativeModeWhitelist(@NotNull Collection<String> creativeModeWhitelist) {
        Preconditions.checkNotNull(creativeModeWhitelist, "creativeModeWhitelist cannot be null");
        // A null element makes checkState throw IllegalStateException rather than an argument
        // exception, and the stored whitelist stays as it was.
        Preconditions.checkState(!creativeModeWhitelist.contains(null), "creativeModeWhitelist cannot contains null element");
        this.creativeModeWhitelist = new HashSet<>(creativeModeWhitelist);
    }

    public Set<String> getOpWhitelist() {
        return new HashSet<>(opWhitelist);
    }

    public void setOpWhitelist(@NotNull Collection<String> opWhitelist) {
        Preconditions.checkNotNull(opWhitelist, "opWhitelist cannot be null");
        Preconditions.checkState(!opWhitelist.contains(null), "opWhitelist cannot contains null element");
        this.opWhitelist = new HashSet<>(opWhitelist);
    }

    @Override
    public void onEnable(@NotNull JulySafe plugin) {
        Module.super.onEnable(plugin);
        // A delay of 0 and a period of 1 make the task run on every server tick from the next tick
        // onward, until it is cancelled.
        new IllegalPlayerLimitTask(plugin).runTaskTimer(plugin, 0, 1);
        Bukkit.getPluginManager().registerEvents(new IllegalPlayerLimitListener(plugin), plugin);
    }
}
