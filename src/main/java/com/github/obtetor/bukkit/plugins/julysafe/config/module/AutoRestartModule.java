/*
 * Holds the auto-restart settings: an enabled flag, the Executor that runs the task, and a list of
 * commands meant for before the restart. onEnable attaches a new AutoRestartTask to that executor
 * and registers the executor with the plugin's executor manager, so setExecutor must be called
 * before onEnable.
 */
package com.github.obtetor.bukkit.plugins.julysafe.config.module;

import com.github.obtetor.bukkit.plugins.julysafe.JulySafe;
import com.github.obtetor.bukkit.plugins.julysafe.config.ExecutorTask;
import com.github.obtetor.bukkit.plugins.julysafe.config.Module;
import com.github.obtetor.bukkit.plugins.julysafe.executor.Executor;
import com.github.obtetor.bukkit.plugins.julysafe.executor.task.impl.AutoRestartTask;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class AutoRestartModule implements Module, ExecutorTask {
    private boolean enabled;
    private Executor executor;
    /**
     * Starts empty rather than null, so the getter works before any setter call.
     */
    private List<String> beforeRestartCommands = new ArrayList<>();

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public Executor getExecutor() {
        return executor;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setExecutor(@NotNull Executor executor) {
        Preconditions.checkNotNull(executor, "executor cannot be null");

        this.executor = executor;
    }

    public List<String> getBeforeRestartCommands() {
        // Returns a copy, so a caller editing the result leaves the stored list unchanged.
        return new ArrayList<>(beforeRestartCommands);
    }

    public void setBeforeRestartCommands(@NotNull List<String> beforeRestartCommands) {
        Preconditions.checkNotNull(beforeRestartCommands, "beforeRestartCommands cannot be null");
        // A list holding null fails here with IllegalStateException before the field changes, so
        // the old list stays in place.
        Preconditions.checkState(!beforeRestartCommands.contains(null), "beforeRestartCommands cannot contains null element");

        this.beforeRestartCommands = new ArrayList<>(beforeRestartCommands);
    }

    @Override
    public void onEnable(@NotNull JulySafe plugin) {
        Module.super.onEnable(plugin);

        // With the executor still null this throws NullPointerException; the task is set before
        // registration so the executor is registered already carrying it.
        executor.setTask(new AutoRestartTask(plugin));
        plugin.getExecutorManager().registerExecutor(executor);
    }
}
