package com.github.obtetor.bukkit.plugins.julysafe.executor;

import com.github.obtetor.bukkit.plugins.julysafe.JulySafe;
import com.github.obtetor.bukkit.plugins.julysafe.executor.countdown.CountdownNotifier;
import com.github.obtetor.bukkit.plugins.julysafe.executor.task.Task;
import com.github.obtetor.bukkit.plugins.julysafe.sealable.Sealable;
import com.github.obtetor.bukkit.plugins.julysafe.yaml.EasySection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Decides when a task runs, counting down to it with an optional notifier.
 */
public interface Executor extends Sealable {
    ExecutorType getType();

    Task getTask();

    void setTask(@NotNull Task task);

    CountdownNotifier getCountdownNotifier();

    void setCountdownNotifier(@Nullable CountdownNotifier countdownNotifier);

    void start();

    void stop();

    boolean isStarted();

    /**
     * Called when the executor is registered, before start.
     */
    void onEnabled(@NotNull JulySafe plugin);

    /**
     * Reads the executor's "properties" section.
     */
    void setProperties(@NotNull EasySection section);
}
