package com.github.obtetor.bukkit.plugins.julysafe.executor.impl;

import com.github.obtetor.bukkit.plugins.julysafe.JulySafe;
import com.github.obtetor.bukkit.plugins.julysafe.executor.ExecutorType;
import com.github.obtetor.bukkit.plugins.julysafe.executor.countdown.CountdownNotifier;
import com.github.obtetor.bukkit.plugins.julysafe.yaml.EasySection;
import com.google.common.base.Preconditions;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.scheduler.BukkitRunnable;
import org.jetbrains.annotations.NotNull;

/**
 * Fires the task every day at each HH:mm:ss entry in times, checking once per second.
 */
public class TimeExecutor extends BaseExecutor {
    private static final DateTimeFormatter FORMATTER = DateTimeFormatter.ofPattern("HH:mm:ss");
    private JulySafe plugin;
    private boolean async;
    private Set<String> times = new HashSet<>();
    private BukkitRunnable bukkitRunnable;

    public TimeExecutor() {
        super(ExecutorType.TIME);
    }

    public boolean isAsync() {
        return async;
    }

    public Set<String> getTimes() {
        // Returns a copy, so changes by the caller don't reach the running timer.
        return new HashSet<>(times);
    }

    public void setTimes(@NotNull Collection<String> times) {
        Preconditions.checkNotNull(times, "times cannot be null");
        // A null element fails with IllegalStateException because this uses checkState.
        Preconditions.checkState(!times.contains(null), "times cannot contains null element");

        this.times = new HashSet<>(times);
    }

    public void setAsync(boolean async) {
        this.async = async;
    }

    @Override
    public void onEnabled(@NotNull JulySafe plugin) {
        this.plugin = plugin;
    }

    @Override
    public void start() {
        super.start();
        this.bukkitRunnable = new BukkitRunnable() {
            @Override
            public void run() {
                for (String time : times) {
                    LocalDateTime now = LocalDateTime.now();
                    // setProperties has checked every entry with the same pattern.
                    LocalDateTime target = LocalDate.now().atTime(LocalTime.parse(time, FORMATTER));

                    // Once today's time is over a second past, aim at tomorrow's, so the notices
                    // before it come whichever side of midnight they fall on.
                    if (!now.isBefore(target.plusSeconds(1))) {
                        target = target.plusDays(1);
                    }

                    // Both instants use the same zero offset, so it cancels out. Within one day
                    // the millisecond gap fits in an int. The countdown rounds up, so a gap of
                    // -999 to 0 ms gives 0: the time runs in the second that begins at it, and one
                    // check a second hits it once, 00:00:00 too. For example, target 10:00:00 at
                    // 09:59:58.300 is 1700 ms, giving 2.
                    int currentCountdown = -Math.floorDiv((int) (now.toInstant(ZoneOffset.UTC).toEpochMilli() - target.toInstant(ZoneOffset.UTC).toEpochMilli()), 1000);
                    CountdownNotifier notifier = getCountdownNotifier();

                    if (notifier != null) {
                        for (Integer second : notifier.getSeconds()) {
                            if (second == currentCountdown) {
                                notifier.notify(currentCountdown, plugin);
                            }
                        }
                    }

                    if (currentCountdown == 0) {
                        // The task always runs on the main thread via runTask, even when the check
                        // timer is async.
                        new BukkitRunnable() {
                            @Override
                            public void run() {
                                getTask().execute();
                            }
                        }.runTask(plugin);

                        if (notifier != null) {
                            notifier.notifyFinished(plugin);
                        }
                    }
                }
            }
        };
        if (async) {
            // With async, the countdown check and the notifier calls run off the main thread.
            this.bukkitRunnable.runTaskTimerAsynchronously(plugin, 0L, 20L);
        } else {
            this.bukkitRunnable.runTaskTimer(plugin, 0L, 20L);
        }
    }

    @Override
    public void stop() {
        super.stop();

        if (bukkitRunnable != null) {
            bukkitRunnable.cancel();
            bukkitRunnable = null;
        }
    }

    @Override
    public boolean isStarted() {
        return bukkitRunnable != null;
    }

    @Override
    public void setProperties(@NotNull EasySection section) {
        setAsync(section.getBoolean("async", false));
        setTimes(section.getStringList("times"));
        // Each entry must parse as HH:mm:ss, two digits in every field, as the check does. A bad
        // entry throws RuntimeException naming it, after async and times have already been assigned.
        times.forEach(it -> {
            try {
                LocalTime.parse(it, FORMATTER);
            } catch (DateTimeParseException e) {
                throw new RuntimeException(String.format("invalid time format: %s", it));
            }
        });
    }
}
