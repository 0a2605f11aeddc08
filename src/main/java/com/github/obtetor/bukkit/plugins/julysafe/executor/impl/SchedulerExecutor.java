/*
 * Schedules nothing itself: start registers this executor with the plugin's scheduler, which
 * receives the executor together with its priority. The priority is read from the config key
 * "priority". The plugin reference comes from onEnabled, which has to run before start.
 */
package com.github.obtetor.bukkit.plugins.julysafe.executor.impl;

import com.github.obtetor.bukkit.plugins.julysafe.JulySafe;
import com.github.obtetor.bukkit.plugins.julysafe.executor.ExecutorType;
import com.github.obtetor.bukkit.plugins.julysafe.yaml.EasySection;

import org.jetbrains.annotations.NotNull;

public class SchedulerExecutor extends BaseExecutor {
    private int priority;
    private JulySafe plugin;

    public SchedulerExecutor() {
        super(ExecutorType.SCHEDULER);
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public void onEnabled(@NotNull JulySafe plugin) {
        this.plugin = plugin;
    }

    @Override
    public void start() {
        // Does not call super.start, so no started check happens before registering, and plugin is
        // null here if onEnabled has not run.
        plugin.getScheduler().addExecutor(this);
    }

    @Override
    public void stop() {
        super.stop();
    }

    @Override
    public boolean isStarted() {
        return false;
    }

    @Override
    public void setProperties(@NotNull EasySection section) {
        setPriority(section.getInt("priority"));
    }
}
