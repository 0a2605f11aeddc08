/*
 * Runs registered executors one after another on a Bukkit timer that fires once per second after
 * an initial delay. On each run, tick counts up toward executeInterval and countdown notices are
 * sent along the way. At the limit, the current executor's task runs and the next executor in
 * ascending priority is picked, wrapping to the first after the last. The executor list can only
 * change while stopped; stop cancels the timer and clears the cursor and count, so the next start
 * begins again from the lowest priority.
 */
package com.github.obtetor.bukkit.plugins.julysafe.scheduler;

import com.github.obtetor.bukkit.plugins.julysafe.JulySafe;
import com.github.obtetor.bukkit.plugins.julysafe.executor.countdown.CountdownNotifier;
import com.github.obtetor.bukkit.plugins.julysafe.executor.impl.SchedulerExecutor;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.bukkit.scheduler.BukkitRunnable;
import org.jetbrains.annotations.NotNull;

public class Scheduler {
    private final JulySafe plugin;
    /**
     * Kept sorted by ascending priority after every add; List.sort is stable, so executors with
     * equal priority keep their insertion order.
     */
    private final List<SchedulerExecutor> schedulerExecutors = new ArrayList<>();
    private int executeLater;
    private int executeInterval;
    private BukkitRunnable runner;
    /**
     * Cursor over schedulerExecutors shared between runs; null means the next pick starts from the
     * first executor.
     */
    private Iterator<SchedulerExecutor> schedulerExecutorIterator;
    /**
     * Runs counted for the current executor since it was picked; reset to zero when its task fires
     * and on stop.
     */
    private int tick;

    public Scheduler(@NotNull JulySafe plugin) {
        this.plugin = Preconditions.checkNotNull(plugin, "plugin cannot be null");
    }

    public void removeAllExecutors() {
        checkModifiable();
        schedulerExecutors.clear();
        schedulerExecutorIterator = null;
    }

    public void addExecutor(@NotNull SchedulerExecutor executor) {
        checkModifiable();
        Preconditions.checkNotNull(executor, "executor cannot be null");
        schedulerExecutors.add(executor);
        schedulerExecutors.sort(Comparator.comparingInt(SchedulerExecutor::getPriority));
    }

    public void setExecuteLater(int executeLater) {
        // Neither setter is guarded by checkModifiable: the running task reads executeInterval on
        // every run, so a new interval applies at once, while executeLater only matters at the
        // next start.
        Preconditions.checkState(executeLater >= 0, "executeLater must >= 0");
        this.executeLater = executeLater;
    }

    public void setExecuteInterval(int executeInterval) {
        Preconditions.checkState(executeInterval >= 0, "executeInterval must >= 0");
        this.executeInterval = executeInterval;
    }

    public int getExecuteLater() {
        return executeLater;
    }

    public int getExecuteInterval() {
        return executeInterval;
    }

    public List<SchedulerExecutor> getExecutors() {
        return new ArrayList<>(schedulerExecutors);
    }

    public BukkitRunnable getRunner() {
        return runner;
    }

    /**
     * Returns executors in list order and starts over after the last; null only when the list is
     * empty.
     */
    private SchedulerExecutor nextExecutor() {
        if (schedulerExecutorIterator == null) {
            schedulerExecutorIterator = schedulerExecutors.iterator();
        } else if (!schedulerExecutorIterator.hasNext()) {
            schedulerExecutorIterator = schedulerExecutors.iterator();
        }

        return schedulerExecutorIterator.hasNext() ? schedulerExecutorIterator.next() : null;
    }

    private void checkModifiable() {
        if (isRunning()) {
            throw new UnsupportedOperationException("stop scheduler first before modify");
        }
    }

    public boolean isRunning() {
        return runner != null;
    }

    public void stop() {
        if (runner != null) {
            runner.cancel();
            runner = null;
            schedulerExecutorIterator = null;
            tick = 0;
        }
    }

    public void start() {
        runner = new BukkitRunnable() {
            // The first executor is picked when start builds the runnable, before the first run.
            SchedulerExecutor currentExecutor = nextExecutor();

            @Override
            public void run() {
                // With no executors every run does nothing, and none can be added until stop.
                if (currentExecutor == null) {
                    return;
                }

                CountdownNotifier notifier = currentExecutor.getCountdownNotifier();
                // Seconds left before the task fires; with interval 10 and tick 7 this is 3, and
                // on the firing run it is 0.
                int currentCountdown = executeInterval - tick;

                if (notifier != null) {
                    for (Integer second : notifier.getSeconds()) {
                        // second is unboxed, so this compares values; at most one notice is sent
                        // per run.
                        if (second == currentCountdown) {
                            notifier.notify(currentCountdown, plugin);
                            break;
                        }
                    }
                }

                // The task fires on the (executeInterval + 1)th run, which is executeInterval
                // seconds after the first. With an interval of 0 it fires on every run, and an
                // interval lowered below the count so far fires on the next run.
                if (tick >= executeInterval) {
                    // Reset before the task so the next executor counts from zero.
                    tick = 0;
                    currentExecutor.getTask().execute();

                    if (notifier != null) {
                        notifier.notifyFinished(plugin);
                    }

                    currentExecutor = nextExecutor();
                } else {
                    tick++;
                }
            }
        };

        // 延迟 executeLater 秒后开始，每秒循环一次
        runner.runTaskTimer(plugin, executeLater * 20L, 20L);
    }
}
