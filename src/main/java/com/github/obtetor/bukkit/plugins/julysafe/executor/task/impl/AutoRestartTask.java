/*
 * Task that restarts the server by running the configured console commands and then shutting down.
 * The auto restart module is looked up once in the constructor. execute logs and dispatches each
 * command in list order, then logs and calls Bukkit.shutdown.
 */
package com.github.obtetor.bukkit.plugins.julysafe.executor.task.impl;

import com.github.obtetor.bukkit.plugins.julysafe.JulySafe;
import com.github.obtetor.bukkit.plugins.julysafe.config.module.AutoRestartModule;
import com.github.obtetor.bukkit.plugins.julysafe.executor.task.Task;
import com.google.common.base.Preconditions;

import org.bukkit.Bukkit;
import org.jetbrains.annotations.NotNull;

/**
 * Runs each before_commands line as the console, then shuts the server down; the script that
 * started the server is what starts it again.
 */
public class AutoRestartTask implements Task {
    private final JulySafe plugin;
    private final AutoRestartModule config;

    public AutoRestartTask(@NotNull JulySafe plugin) {
        Preconditions.checkNotNull(plugin, "plugin cannot be null");
        this.plugin = plugin;
        // Looked up at construction, so the task must be built after the config is loaded.
        this.config = plugin.getPluginConfig().getModule(AutoRestartModule.class);
    }

    @Override
    public void execute() {
        for (String command : config.getBeforeRestartCommands()) {
            plugin.getJulyLogger().info(String.format("[auto_restart] command = %s", command));
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
        }

        plugin.getJulyLogger().info("[auto_restart] shutdown");
        // Reached only after the last dispatchCommand has returned.
        Bukkit.shutdown();
    }
}
