package com.github.obtetor.bukkit.plugins.julysafe.tps;

import com.github.obtetor.bukkit.plugins.julysafe.JulySafe;
import com.google.common.base.Preconditions;

import org.bukkit.scheduler.BukkitRunnable;
import org.jetbrains.annotations.NotNull;

/**
 * Measures ticks per second from a task that runs every tick, over windows of 20 ticks.
 */
public class TpsManager {
    private static final int WINDOW_TICKS = 20;
    private final JulySafe plugin;
    private volatile double tps = 20;
    private long windowStart;
    private int ticks;

    public TpsManager(@NotNull JulySafe plugin) {
        Preconditions.checkNotNull(plugin, "plugin cannot be null");
        this.plugin = plugin;
    }

    /**
     * Starts a new measuring task; a reload that cancelled the plug-in's tasks calls this again.
     */
    public void start() {
        windowStart = -1;
        ticks = 0;

        new BukkitRunnable() {
            @Override
            public void run() {
                long now = System.nanoTime();

                if (windowStart == -1) {
                    windowStart = now;
                } else if (++ticks == WINDOW_TICKS) {
                    // A server cannot run faster than 20 ticks a second, so a short window counts as 20.
                    tps = Math.min(20, WINDOW_TICKS * 1_000_000_000D / (now - windowStart));
                    ticks = 0;
                    windowStart = now;
                }
            }
        }.runTaskTimer(plugin, 0, 1);
    }

    public double getTps() {
        return tps;
    }
}
