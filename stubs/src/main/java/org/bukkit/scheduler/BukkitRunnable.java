// Stand-in for Bukkit's org.bukkit.scheduler.BukkitRunnable: a Runnable that schedules itself once and can cancel itself.
package org.bukkit.scheduler;

import com.google.common.base.Preconditions;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.jetbrains.annotations.NotNull;

/**
 * Unlike Bukkit's BukkitRunnable, which also has runTaskAsynchronously and
 * runTaskLaterAsynchronously, this stub can be scheduled only through runTask, runTaskLater,
 * runTaskTimer and runTaskTimerAsynchronously.
 */
public abstract class BukkitRunnable implements Runnable {
    private BukkitTask task;

    // Throws IllegalStateException when not scheduled yet.
    public synchronized boolean isCancelled() {
        checkScheduled();
        return task.isCancelled();
    }

    // Throws IllegalStateException when not scheduled yet.
    public synchronized void cancel() {
        checkScheduled();
        task.cancel();
    }

    @NotNull
    public synchronized BukkitTask runTask(@NotNull Plugin plugin) {
        checkNotYetScheduled();
        return setTask(Bukkit.getScheduler().runTask(plugin, this));
    }

    @NotNull
    public synchronized BukkitTask runTaskLater(@NotNull Plugin plugin, long delay) {
        checkNotYetScheduled();
        return setTask(Bukkit.getScheduler().runTaskLater(plugin, this, delay));
    }

    @NotNull
    public synchronized BukkitTask runTaskTimer(@NotNull Plugin plugin, long delay, long period) {
        checkNotYetScheduled();
        return setTask(Bukkit.getScheduler().runTaskTimer(plugin, this, delay, period));
    }

    @NotNull
    public synchronized BukkitTask runTaskTimerAsynchronously(@NotNull Plugin plugin, long delay, long period) {
        checkNotYetScheduled();
        return setTask(Bukkit.getScheduler().runTaskTimerAsynchronously(plugin, this, delay, period));
    }

    // Throws IllegalStateException when not scheduled yet.
    public synchronized int getTaskId() {
        checkScheduled();
        return task.getTaskId();
    }

    private void checkScheduled() {
        Preconditions.checkState(task != null, "Not scheduled yet");
    }

    private void checkNotYetScheduled() {
        Preconditions.checkState(task == null, "Already scheduled as %s", task == null ? null : task.getTaskId());
    }

    private BukkitTask setTask(BukkitTask task) {
        this.task = task;
        return task;
    }
}
