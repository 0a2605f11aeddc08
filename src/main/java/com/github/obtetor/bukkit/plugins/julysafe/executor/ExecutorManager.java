/*
 * Keeps a registry of executors for the plugin: registering hands each executor the plugin through
 * onEnabled, startAll starts those not yet started, and unregisterAll stops the started ones and
 * empties the registry.
 */
package com.github.obtetor.bukkit.plugins.julysafe.executor;

import com.github.obtetor.bukkit.plugins.julysafe.JulySafe;
import com.google.common.base.Preconditions;

import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class ExecutorManager {
    private final JulySafe plugin;
    /**
     * A HashSet, so an executor equal to one already held is not added a second time.
     */
    private final Set<Executor> executors = new HashSet<>();

    public ExecutorManager(@NotNull JulySafe plugin) {
        Preconditions.checkNotNull(plugin, "plugin cannot be null");

        this.plugin = plugin;
    }

    public void unregisterAll() {
        for (Executor executor : executors) {
            if (executor.isStarted()) {
                executor.stop();
            }
        }

        executors.clear();
    }

    public void startAll() {
        for (Executor executor : executors) {
            if (!executor.isStarted()) {
                executor.start();
            }
        }
    }

    public void unregisterExecutor(@NotNull Executor executor) {
        Preconditions.checkNotNull(executor, "executor cannot be null");
        // Only removes it from the set; stop is not called here.
        executors.remove(executor);
    }

    public void registerExecutor(@NotNull Executor executor) {
        Preconditions.checkNotNull(executor, "executor cannot be null");
        executors.add(executor);
        // onEnabled runs on every call, even when add found an equal executor already present.
        executor.onEnabled(plugin);
    }

    public Set<Executor> getExecutors() {
        // Returns a copy, so callers cannot change the registry through it.
        return new HashSet<>(executors);
    }
}
