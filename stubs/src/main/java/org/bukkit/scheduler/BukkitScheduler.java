// Stand-in for Bukkit's org.bukkit.scheduler.BukkitScheduler: delays and periods are in ticks (20 a second).
package org.bukkit.scheduler;

import java.util.List;

import org.bukkit.plugin.Plugin;
import org.jetbrains.annotations.NotNull;

/**
 * Only part of Bukkit's scheduler interface; runTaskAsynchronously, for one, is absent here.
 */
public interface BukkitScheduler {
    BukkitTask runTask(@NotNull Plugin plugin, @NotNull Runnable task);

    BukkitTask runTaskLater(@NotNull Plugin plugin, @NotNull Runnable task, long delay);

    BukkitTask runTaskTimer(@NotNull Plugin plugin, @NotNull Runnable task, long delay, long period);

    BukkitTask runTaskTimerAsynchronously(@NotNull Plugin plugin, @NotNull Runnable task, long delay, long period);

    void cancelTask(int taskId);

    void cancelTasks(@NotNull Plugin plugin);

    List<BukkitTask> getPendingTasks();
}
