/*
 * Holds the settings for limiting entity spawns by interval: an on/off flag, a list of world
 * names, and a set of Limit entries that each pair an interval with an EntityTarget. Limit.Parser
 * builds one Limit from a configuration section. The collection setters reject a null collection
 * or a null element before storing a private copy. onEnable runs the Module default step and then
 * registers a new EntitySpawnIntervalLimitListener built from the plugin, so each call adds one
 * listener.
 */
package com.github.obtetor.bukkit.plugins.julysafe.config.module;

import com.github.obtetor.bukkit.plugins.julysafe.JulySafe;
import com.github.obtetor.bukkit.plugins.julysafe.config.Module;
import com.github.obtetor.bukkit.plugins.julysafe.listeners.EntitySpawnIntervalLimitListener;
import com.github.obtetor.bukkit.plugins.julysafe.target.entity.EntityTarget;
import com.github.obtetor.bukkit.plugins.julysafe.target.entity.EntityTargetParser;
import com.github.obtetor.bukkit.plugins.julysafe.yaml.EasySection;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.jetbrains.annotations.NotNull;

public class EntitySpawnIntervalLimitModule implements Module {
    private boolean enabled;
    private List<String> worlds = new ArrayList<>(); // 允许生效的世界
    /**
     * Limit has no equals or hashCode, so this set compares entries by identity, and two Limits
     * with equal values are both kept.
     */
    private Set<Limit> limits = new HashSet<>();

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    // 开关
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public List<String> getWorlds() {
        return worlds;
    }

    public void setWorlds(@NotNull List<String> worlds) {
        Preconditions.checkNotNull(worlds, "worlds cannot be null");
        Preconditions.checkState(!worlds.contains(null), "worlds cannot contains null element");
        this.worlds = new ArrayList<>(worlds);
    }

    public Set<Limit> getLimits() {
        // Returns a fresh copy, so changes made by the caller never reach the stored set.
        return new HashSet<>(limits);
    }

    public void setLimits(@NotNull Set<Limit> limits) { // 限制实体
        Preconditions.checkNotNull(limits, "limits cannot be null");
        Preconditions.checkState(!limits.contains(null), "limits cannot contains null element");
        this.limits = new HashSet<>(limits);
    }

    @Override
    public void onEnable(@NotNull JulySafe plugin) {
        Module.super.onEnable(plugin);
        Bukkit.getPluginManager().registerEvents(new EntitySpawnIntervalLimitListener(plugin), plugin);
    }

    public static class Limit {
        private int interval; // 控制间隔
        private EntityTarget target; // 目标

        public Limit(int interval, EntityTarget target) {
            // Goes through the setters so that a null target fails here with a
            // NullPointerException; interval accepts any int, including zero and negatives.
            setInterval(interval);
            setTarget(target);
        }

        public int getInterval() {
            return interval;
        }

        public void setInterval(int interval) {
            this.interval = interval;
        }

        public EntityTarget getTarget() {
            return target;
        }

        public void setTarget(@NotNull EntityTarget target) {
            Preconditions.checkNotNull(target, "target cannot be null");
            this.target = target;
        }

        public static class Parser {
            public static Limit parse(@NotNull EasySection section) {
                Preconditions.checkNotNull(section, "section cannot be null");
                // Reads the int under "interval", hands the "target" subsection to
                // EntityTargetParser, and builds the Limit through the constructor, so the
                // null-target check applies to parsed entries too.
                return new Limit(section.getInt("interval"), EntityTargetParser.parse(section.getSection("target")));
            }
        }
    }
}
