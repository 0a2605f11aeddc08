package com.github.obtetor.bukkit.plugins.julysafe.config;

import com.github.obtetor.bukkit.plugins.julysafe.executor.Executor;

/**
 * A module whose task is run by an executor.
 */
public interface ExecutorTask {
    Executor getExecutor();
}
