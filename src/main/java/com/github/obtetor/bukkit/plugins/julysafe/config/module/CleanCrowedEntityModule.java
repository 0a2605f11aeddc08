/*
 * Holds settings for clearing crowded entities: an enabled flag, a checkEvent switch, the
 * Executor, the worlds it applies to, and a set of threshold and target limits. onEnable always
 * attaches a CleanCrowdEntityTask to the executor and registers it. Only when checkEvent is true
 * does it also register a CrowedEntityLimitListener, so the executor task is registered either
 * way. Limits are built from YAML sections by Limit.Parser.
 */
package com.github.obtetor.bukkit.plugins.julysafe.config.module;

import com.github.obtetor.bukkit.plugins.julysafe.JulySafe;
import com.github.obtetor.bukkit.plugins.julysafe.config.ExecutorTask;
import com.github.obtetor.bukkit.plugins.julysafe.config.Module;
import com.github.obtetor.bukkit.plugins.julysafe.executor.Executor;
import com.github.obtetor.bukkit.plugins.julysafe.executor.task.impl.CleanCrowdEntityTask;
import com.github.obtetor.bukkit.plugins.julysafe.listeners.CrowedEntityLimitListener;
import com.github.obtetor.bukkit.plugins.julysafe.target.entity.EntityTarget;
import com.github.obtetor.bukkit.plugins.julysafe.target.entity.EntityTargetParser;
import com.github.obtetor.bukkit.plugins.julysafe.yaml.EasySection;
import com.google.common.base.Preconditions;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.jetbrains.annotations.NotNull;

public class CleanCrowedEntityModule implements Module, ExecutorTask {
    private boolean enabled;
    private boolean checkEvent;
    private Executor executor;
    private Set<String> worlds = new HashSet<>();
    /**
     * Limit does not override equals or hashCode, so two limits with the same threshold and target
     * are both kept in this set.
     */
    private Set<Limit> limits = new HashSet<>();

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isCheckEvent() {
        return checkEvent;
    }

    public void setCheckEvent(boolean checkEvent) {
        this.checkEvent = checkEvent;
    }

    @Override
    public Executor getExecutor() {
        return executor;
    }

    public void setExecutor(@NotNull Executor executor) {
        Preconditions.checkNotNull(executor, "executor cannot be null");

        this.executor = executor;
    }

    public Set<String> getWorlds() {
        return new HashSet<>(worlds);
    }

    public void setWorlds(@NotNull Collection<String> worlds) {
        Preconditions.checkNotNull(worlds, "worlds cannot be null");
        // Null world names raise IllegalStateException and leave the previous set untouched.
        Preconditions.checkState(!worlds.contains(null), "worlds cannot contains null element");

        this.worlds = new HashSet<>(worlds);
    }

    public Set<Limit> getLimits() {
        return new HashSet<>(limits);
    }

    public void setLimits(@NotNull Set<Limit> limits) {
        Preconditions.checkNotNull(limits, "limits cannot be null");
        Preconditions.checkState(!limits.contains(null), "limits cannot contains null element");

        this.limits = new HashSet<>(limits);
    }

    @Override
    public void onEnable(@NotNull JulySafe plugin) {
        Module.super.onEnable(plugin);

        // checkEvent is only read here, so it must be set before onEnable; changing it afterwards
        // neither adds nor removes the listener.
        if (isCheckEvent()) {
            Bukkit.getPluginManager().registerEvents(new CrowedEntityLimitListener(plugin), plugin);
        }

        // Needs setExecutor first; with the field still null this line throws
        // NullPointerException.
        executor.setTask(new CleanCrowdEntityTask(plugin));
        plugin.getExecutorManager().registerExecutor(executor);
    }

    /**
     * Pairs an int threshold with an EntityTarget; the threshold has no range check, so zero or
     * negative values pass.
     */
    public static class Limit {
        private int threshold;
        private EntityTarget target;

        public Limit(int threshold, @NotNull EntityTarget target) {
            setThreshold(threshold);
            setTarget(target);
        }

        public int getThreshold() {
            return threshold;
        }

        public void setThreshold(int threshold) {
            this.threshold = threshold;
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

                // Reads the int under threshold and parses the target subsection; if the parser
                // returns null, setTarget in the constructor throws NullPointerException.
                return new Limit(section.getInt("threshold"), EntityTargetParser.parse(section.getSection("target")));
            }
        }
    }
}
