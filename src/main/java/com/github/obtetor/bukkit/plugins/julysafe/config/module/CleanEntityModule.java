/*
 * Holds entity-cleaning settings: an enabled flag, the Executor, a Countdown, the worlds it
 * covers, and an EntityTarget. Enabling it gives the executor a new CleanEntityTask created from
 * the plugin, then registers the executor with the plugin's executor manager.
 */
package com.github.obtetor.bukkit.plugins.julysafe.config.module;

import com.github.obtetor.bukkit.plugins.julysafe.JulySafe;
import com.github.obtetor.bukkit.plugins.julysafe.config.Countdown;
import com.github.obtetor.bukkit.plugins.julysafe.config.ExecutorTask;
import com.github.obtetor.bukkit.plugins.julysafe.config.Module;
import com.github.obtetor.bukkit.plugins.julysafe.executor.Executor;
import com.github.obtetor.bukkit.plugins.julysafe.executor.task.impl.CleanEntityTask;
import com.github.obtetor.bukkit.plugins.julysafe.target.entity.EntityTarget;
import com.google.common.base.Preconditions;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class CleanEntityModule implements Module, ExecutorTask {
    private boolean enabled;
    private Executor executor;
    private Countdown countdown;
    private Set<String> worlds = new HashSet<>();
    /**
     * Starts null, like executor and countdown; only the setter rejects null, so getTarget returns
     * null until it is set.
     */
    private EntityTarget target;

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public Executor getExecutor() {
        return executor;
    }

    public void setExecutor(@NotNull Executor executor) {
        Preconditions.checkNotNull(executor, "executor cannot be null");

        this.executor = executor;
    }

    public Countdown getCountdown() {
        return countdown;
    }

    public void setCountdown(@NotNull Countdown countdown) {
        Preconditions.checkNotNull(countdown, "countdown cannot be null");

        this.countdown = countdown;
    }

    public Set<String> getWorlds() {
        // Returns a copy; adding to it does not change the worlds this module stores.
        return new HashSet<>(worlds);
    }

    public void setWorlds(@NotNull Collection<String> worlds) {
        Preconditions.checkNotNull(worlds, "worlds cannot be null");
        // Checked before assignment, so a failing call keeps the old set; duplicates in the input
        // collapse in the new HashSet.
        Preconditions.checkState(!worlds.contains(null), "worlds cannot contains null element");

        this.worlds = new HashSet<>(worlds);
    }

    public EntityTarget getTarget() {
        return target;
    }

    public void setTarget(@NotNull EntityTarget target) {
        Preconditions.checkNotNull(target, "target cannot be null");

        this.target = target;
    }

    @Override
    public void onEnable(@NotNull JulySafe plugin) {
        Module.super.onEnable(plugin);

        // Uses executor directly, so setExecutor must come first; the task is attached before
        // registration so the registered executor already carries it.
        executor.setTask(new CleanEntityTask(plugin));
        plugin.getExecutorManager().registerExecutor(executor);
    }
}
