/*
 * Maps each executor type name to the executor class that ExecutorParser creates by reflection.
 */
package com.github.obtetor.bukkit.plugins.julysafe.executor;

import com.github.obtetor.bukkit.plugins.julysafe.executor.impl.IntervalExecutor;
import com.github.obtetor.bukkit.plugins.julysafe.executor.impl.SchedulerExecutor;
import com.github.obtetor.bukkit.plugins.julysafe.executor.impl.TimeExecutor;
import com.google.common.base.Preconditions;

import org.jetbrains.annotations.NotNull;

public enum ExecutorType {
    /**
     * These constant names are the exact strings accepted in a section's 'type' key, and each
     * class needs a no-argument constructor.
     */
    INTERVAL(IntervalExecutor.class),
    SCHEDULER(SchedulerExecutor.class),
    TIME(TimeExecutor.class);

    private final Class<? extends Executor> executorClass;

    ExecutorType(@NotNull Class<? extends Executor> executorClass) {
        Preconditions.checkNotNull(executorClass, "executorClass cannot be null");
        this.executorClass = executorClass;
    }

    public Class<? extends Executor> getExecutorClass() {
        return executorClass;
    }
}
