/*
 * Runs the task on a Bukkit timer that fires once a second (20 ticks), starting after a delay
 * given in seconds. tick counts timer runs in the current cycle, and interval minus tick is the
 * countdown that picks when to send notices and run the task. isStarted is true exactly while the
 * runnable field is set. onEnabled must run before start, because the timer is registered against
 * the stored plugin.
 */
package com.github.obtetor.bukkit.plugins.julysafe.executor.impl;

import com.github.obtetor.bukkit.plugins.julysafe.JulySafe;
import com.github.obtetor.bukkit.plugins.julysafe.executor.ExecutorType;
import com.github.obtetor.bukkit.plugins.julysafe.executor.countdown.CountdownNotifier;
import com.github.obtetor.bukkit.plugins.julysafe.yaml.EasySection;

import org.bukkit.scheduler.BukkitRunnable;
import org.jetbrains.annotations.NotNull;

public class IntervalExecutor extends BaseExecutor {
    private JulySafe plugin;
    private int delay;
    private int interval;
    /**
     * Runs in the current cycle; set back to 0 when the task runs and on stop.
     */
    private int tick;
    private BukkitRunnable bukkitRunnable;

    public IntervalExecutor() {
        super(ExecutorType.INTERVAL);
    }

    @Override
    public void setProperties(@NotNull EasySection section) {
        // A missing delay becomes 0. Negative values make the setters throw, and if interval is
        // the bad value, delay has already been assigned.
        setDelay(section.getInt("delay", 0));
        setInterval(section.getInt("interval"));
    }

    @Override
    public void onEnabled(@NotNull JulySafe plugin) {
        this.plugin = plugin;
    }

    public void setDelay(int delay) {
        if (delay < 0) {
            throw new IllegalArgumentException("invalid delay");
        }

        this.delay = delay;
    }

    public void setInterval(int interval) {
        if (interval < 0) {
            throw new IllegalArgumentException("invalid interval");
        }

        this.interval = interval;
    }

    @Override
    public boolean isStarted() {
        return bukkitRunnable != null;
    }

    @Override
    public void start() {
        super.start();
        this.bukkitRunnable = new BukkitRunnable() {
            @Override
            public void run() {
                // Example with interval 3: the runs see 3, 2, 1, then 0, which runs the task and
                // resets tick, so the task runs once every interval + 1 runs. With interval 0 it
                // runs on every run.
                int currentCountdown = interval - tick;
                CountdownNotifier notifier = getCountdownNotifier();

                if (notifier != null) {
                    for (Integer second : notifier.getSeconds()) {
                        if (second == currentCountdown) {
                            notifier.notify(currentCountdown, plugin);
                            // Stops after the first match, so duplicate seconds still give one
                            // notice per run.
                            break;
                        }
                    }
                }

                if (currentCountdown == 0) {
                    // runTaskTimer is synchronous, so the task runs on the main server thread.
                    getTask().execute();
                    tick = 0;

                    if (notifier != null) {
                        notifier.notifyFinished(plugin);
                    }
                } else {
                    tick++;
                }
            }
        };

        // Multiplying by 20L turns seconds into ticks in long arithmetic, so a large delay cannot
        // overflow int; a delay of 5 gives 100 ticks.
        this.bukkitRunnable.runTaskTimer(plugin, delay * 20L, 20L);
    }

    @Override
    public void stop() {
        super.stop();

        if (bukkitRunnable != null) {
            bukkitRunnable.cancel();
            // Clearing the field makes isStarted false again, so start can be called after stop,
            // and the next start counts down from interval again.
            bukkitRunnable = null;
            tick = 0;
        }
    }
}
