/*
 * Carries two non-negative values, a start delay and an execute interval, and copies them into the
 * plugin's Scheduler during onEnable. Changing these fields afterwards reaches the Scheduler only
 * if onEnable runs again.
 */
package com.github.obtetor.bukkit.plugins.julysafe.config.module;

import com.github.obtetor.bukkit.plugins.julysafe.JulySafe;
import com.github.obtetor.bukkit.plugins.julysafe.config.Module;
import com.github.obtetor.bukkit.plugins.julysafe.scheduler.Scheduler;
import com.google.common.base.Preconditions;

import org.jetbrains.annotations.NotNull;

public class SchedulerModule implements Module {
    private int later;
    private int executeInterval;

    public int getLater() {
        return later;
    }

    public void setLater(int later) {
        // Zero passes; a negative value throws IllegalStateException and leaves the field
        // unchanged.
        Preconditions.checkState(later >= 0, "later must >= 0");
        this.later = later;
    }

    public int getExecuteInterval() {
        return executeInterval;
    }

    public void setExecuteInterval(int executeInterval) {
        // The same rule applies here: zero is allowed, and only a negative value is rejected.
        Preconditions.checkState(executeInterval >= 0, "executeInterval must >= 0");
        this.executeInterval = executeInterval;
    }

    @Override
    public void onEnable(@NotNull JulySafe plugin) {
        Module.super.onEnable(plugin);
        Scheduler scheduler = plugin.getScheduler();
        // 延迟
        scheduler.setExecuteLater(later);

        // 频率
        scheduler.setExecuteInterval(executeInterval);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
