/*
 * Holds the state every executor shares: a fixed type, a task and an optional countdown notifier.
 * The task and notifier setters call checkSealed before assigning, so they are meant to be set
 * before sealing. start and stop here only check state through the subclass's isStarted: start
 * throws if it is already started and stop throws if it is not. Subclasses that call super first
 * then schedule or cancel their own work.
 */
package com.github.obtetor.bukkit.plugins.julysafe.executor.impl;

import com.github.obtetor.bukkit.plugins.julysafe.executor.Executor;
import com.github.obtetor.bukkit.plugins.julysafe.executor.ExecutorType;
import com.github.obtetor.bukkit.plugins.julysafe.executor.countdown.CountdownNotifier;
import com.github.obtetor.bukkit.plugins.julysafe.executor.task.Task;
import com.github.obtetor.bukkit.plugins.julysafe.sealable.BaseSealable;
import com.google.common.base.Preconditions;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BaseExecutor extends BaseSealable implements Executor {
    private final ExecutorType type;
    /**
     * Null until setTask is called, so getTask returns null before that.
     */
    private Task task;
    private CountdownNotifier countdownNotifier;

    public BaseExecutor(@NotNull ExecutorType type) {
        Preconditions.checkNotNull(type, "type cannot be null");
        this.type = type;
    }

    @Override
    public CountdownNotifier getCountdownNotifier() {
        return countdownNotifier;
    }

    @Override
    public void setCountdownNotifier(@Nullable CountdownNotifier countdownNotifier) {
        checkSealed();
        this.countdownNotifier = countdownNotifier;
    }

    @Override
    public ExecutorType getType() {
        return type;
    }

    @Override
    public void setTask(@NotNull Task task) {
        checkSealed();
        Preconditions.checkNotNull(task, "task cannot be null");
        this.task = task;
    }

    @Override
    public Task getTask() {
        return task;
    }

    @Override
    public void start() {
        // No scheduling happens here, so this guard is only as exact as the subclass's isStarted.
        if (isStarted()) {
            throw new UnsupportedOperationException("already started");
        }
    }

    @Override
    public void stop() {
        if (!isStarted()) {
            throw new UnsupportedOperationException("not started");
        }
    }
}
