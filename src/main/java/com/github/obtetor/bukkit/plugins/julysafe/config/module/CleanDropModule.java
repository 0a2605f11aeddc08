/*
 * Holds drop-cleaning settings: an enabled flag, the Executor, a Countdown, the worlds it covers,
 * and a DropTarget. onEnable attaches a new CleanDropTask, built from the plugin alone, to the
 * executor and registers that executor with the plugin's executor manager.
 */
package com.github.obtetor.bukkit.plugins.julysafe.config.module;

import com.github.obtetor.bukkit.plugins.julysafe.JulySafe;
import com.github.obtetor.bukkit.plugins.julysafe.config.Countdown;
import com.github.obtetor.bukkit.plugins.julysafe.config.ExecutorTask;
import com.github.obtetor.bukkit.plugins.julysafe.config.Module;
import com.github.obtetor.bukkit.plugins.julysafe.executor.Executor;
import com.github.obtetor.bukkit.plugins.julysafe.executor.task.impl.CleanDropTask;
import com.github.obtetor.bukkit.plugins.julysafe.target.drop.DropTarget;
import com.google.common.base.Preconditions;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class CleanDropModule implements Module, ExecutorTask {
    private boolean enabled;
    private Executor executor;
    /**
     * countdown and target start null and only their setters guard against null, so the getters
     * return null until the fields are configured.
     */
    private Countdown countdown;
    private Set<String> worlds = new HashSet<>();
    private DropTarget target;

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
        return new HashSet<>(worlds);
    }

    public void setWorlds(@NotNull Collection<String> worlds) {
        Preconditions.checkNotNull(worlds, "worlds cannot be null");
        // A null element raises IllegalStateException; otherwise the input is copied into a new
        // HashSet, dropping duplicate names.
        Preconditions.checkState(!worlds.contains(null), "worlds cannot contains null element");

        this.worlds = new HashSet<>(worlds);
    }

    public DropTarget getTarget() {
        return target;
    }

    public void setTarget(@NotNull DropTarget target) {
        Preconditions.checkNotNull(target, "target cannot be null");

        this.target = target;
    }

    @Override
    public void onEnable(@NotNull JulySafe plugin) {
        Module.super.onEnable(plugin);

        // setExecutor must run before onEnable, or this call throws NullPointerException; the task
        // is set before registration so the executor is registered with it attached.
        executor.setTask(new CleanDropTask(plugin));
        plugin.getExecutorManager().registerExecutor(executor);
    }
}
