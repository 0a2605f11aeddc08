// The host's org.bukkit.scheduler.BukkitScheduler: every task, sync or async, runs on the host's ticks (no thread pool).
package stubs.host;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.jetbrains.annotations.NotNull;

public class StubScheduler implements BukkitScheduler {
    private final StubServer server;
    private final Map<Integer, Task> tasks = new LinkedHashMap<>();
    private int nextId = 1;

    StubScheduler(StubServer server) {
        this.server = server;
    }

    @Override
    public BukkitTask runTask(@NotNull Plugin plugin, @NotNull Runnable task) {
        return schedule(plugin, task, 0, 0);
    }

    @Override
    public BukkitTask runTaskLater(@NotNull Plugin plugin, @NotNull Runnable task, long delay) {
        return schedule(plugin, task, delay, 0);
    }

    @Override
    public BukkitTask runTaskTimer(@NotNull Plugin plugin, @NotNull Runnable task, long delay, long period) {
        return schedule(plugin, task, delay, Math.max(period, 1));
    }

    @Override
    public BukkitTask runTaskTimerAsynchronously(@NotNull Plugin plugin, @NotNull Runnable task, long delay, long period) {
        return schedule(plugin, task, delay, Math.max(period, 1));
    }

    // First run on tick (current + max(delay, 1)), so never in the tick running now; period 0 = once.
    private synchronized BukkitTask schedule(Plugin plugin, Runnable runnable, long delay, long period) {
        // Tasks are accepted from a disabled plug-in too, whereas Bukkit's scheduler throws
        // IllegalPluginAccessException for one.
        Preconditions.checkNotNull(plugin, "plugin cannot be null");
        Preconditions.checkNotNull(runnable, "task cannot be null");
        Task task = new Task(nextId++, plugin, runnable, server.getCurrentTick() + Math.max(delay, 1), period);
        tasks.put(task.id, task);
        return task;
    }

    @Override
    public synchronized void cancelTask(int taskId) {
        Task task = tasks.remove(taskId);

        if (task != null) {
            task.cancelled = true;
        }
    }

    @Override
    public synchronized void cancelTasks(@NotNull Plugin plugin) {
        Preconditions.checkNotNull(plugin, "plugin cannot be null");
        new ArrayList<>(tasks.values()).stream().filter(task -> task.owner == plugin).forEach(task -> cancelTask(task.id));
    }

    @Override
    public synchronized List<BukkitTask> getPendingTasks() {
        return new ArrayList<>(tasks.values());
    }

    // Runs the tasks due by this tick in the order they fell due, then in the order they were scheduled.
    void runDue(long tick) {
        // Not part of Bukkit's scheduler: StubServer.tick calls it once per tick with the new tick
        // number.
        List<Task> due;

        synchronized (this) {
            due = tasks.values().stream().filter(task -> task.nextRun <= tick)
                    .sorted(Comparator.comparingLong((Task task) -> task.nextRun).thenComparingInt(task -> task.id)).toList();
        }

        for (Task task : due) {
            synchronized (this) {
                if (task.cancelled) {
                    continue;
                }

                if (task.period > 0) {
                    task.nextRun = tick + task.period;
                } else {
                    tasks.remove(task.id);
                }
            }

            try {
                task.runnable.run();
            } catch (Throwable t) {
                System.err.println("Task #" + task.id + " for " + task.owner.getDescription().getFullName() + " generated an exception");
                t.printStackTrace();
            }
        }
    }

    private final class Task implements BukkitTask {
        private final int id;
        private final Plugin owner;
        private final Runnable runnable;
        private final long period;
        private long nextRun;
        private volatile boolean cancelled;

        private Task(int id, Plugin owner, Runnable runnable, long nextRun, long period) {
            this.id = id;
            this.owner = owner;
            this.runnable = runnable;
            this.nextRun = nextRun;
            this.period = period;
        }

        @Override
        public int getTaskId() {
            return id;
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }

        @Override
        public void cancel() {
            cancelTask(id);
        }
    }
}
