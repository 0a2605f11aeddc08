package com.github.obtetor.bukkit.plugins.julysafe.executor.impl;

import com.github.obtetor.bukkit.plugins.julysafe.JulySafe;
import com.github.obtetor.bukkit.plugins.julysafe.executor.ExecutorType;
import com.github.obtetor.bukkit.plugins.julysafe.executor.countdown.CountdownNotifier;
import com.github.obtetor.bukkit.plugins.julysafe.yaml.EasySection;
import com.google.common.base.Preconditions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.scheduler.BukkitRunnable;
import org.jetbrains.annotations.NotNull;

/**
 * Fires the task every day at each HH:mm:ss entry in times, checking once per second.
 */
public class TimeExecutor extends BaseExecutor {
    private static final SimpleDateFormat SDF = new SimpleDateFormat("HH:mm:ss");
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
                    // The pattern needs two digits in every field, so "9:00:00" fails here.
                    LocalDateTime target = LocalDate.now().atTime(LocalTime.parse(time, DateTimeFormatter.ofPattern("HH:mm:ss")));
                    // Both instants use the same zero offset, so it cancels out. Within one day
                    // the millisecond gap fits in an int. The division floors, so only a gap of
                    // 0 to 999 ms gives 0 and one check a second hits it once. For example, target
                    // 10:00:00 at 09:59:58.300 is 1700 ms, giving 1. Times already past today give
                    // negative values that never match.
                    int currentCountdown = Math.floorDiv((int) (target.toInstant(ZoneOffset.ofTotalSeconds(0)).toEpochMilli() - now.toInstant(ZoneOffset.ofTotalSeconds(0)).toEpochMilli()), 1000);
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
            this.bukkitRunnable.runTaskTimerAsynchronously(plugin, 0L, 20 * 1L);
        } else {
            this.bukkitRunnable.runTaskTimer(plugin, 0L, 20 * 1L);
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
        // Each entry must parse as HH:mm:ss. A bad entry throws RuntimeException naming it, after
        // async and times have already been assigned.
        times.forEach(it -> {
            try {
                SDF.parse(it);
            } catch (ParseException e) {
                throw new RuntimeException(String.format("invalid time format: %s", it));
            }
        });
    }
}
