/*
 * Removes entities for the clean_entity module. It visits every entity in each world the filter
 * accepts and skips players. It removes those the module's target matches, logging each at debug
 * level. The total count is then logged and broadcast using the locale message.
 */
package com.github.obtetor.bukkit.plugins.julysafe.executor.task.impl;

import com.github.obtetor.bukkit.plugins.julysafe.JulySafe;
import com.github.obtetor.bukkit.plugins.julysafe.config.WorldFilter;
import com.github.obtetor.bukkit.plugins.julysafe.config.module.CleanEntityModule;
import com.github.obtetor.bukkit.plugins.julysafe.executor.task.Task;
import com.github.obtetor.mcsp.julylibrary.text.PlaceholderContainer;
import com.google.common.base.Preconditions;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

/**
 * Removes the entities that clean_entity's target matches in its worlds, then tells the server how
 * many.
 */
public class CleanEntityTask implements Task {
    private final JulySafe plugin;
    private final CleanEntityModule config;

    public CleanEntityTask(@NotNull JulySafe plugin) {
        Preconditions.checkNotNull(plugin, "plugin cannot be null");
        this.plugin = plugin;
        // Fetched at construction, so the task must be built after the config is loaded.
        this.config = plugin.getPluginConfig().getModule(CleanEntityModule.class);
    }

    @Override
    public void execute() {
        int count = 0;

        for (World world : Bukkit.getWorlds()) {
            // The module's world list decides which worlds are scanned; the rest are left
            // untouched.
            if (!WorldFilter.isTargetWorld(world, config.getWorlds())) {
                continue;
            }

            for (Entity entity : world.getEntities()) {
                // Players are entities too, but they leave by quitting, not by a clean.
                if (!(entity instanceof Player) && config.getTarget().isTarget(entity)) {
                    plugin.getJulyLogger().debug(String.format("[clean_entity] entity = %s, loc = %s", entity.getType(), entity.getLocation()));
                    entity.remove();
                    // The count covers all scanned worlds together.
                    count++;
                }
            }
        }

        plugin.getJulyLogger().info(String.format("[clean_entity] count = %d", count));
        // Sent even when the count is 0.
        plugin.getMessager().broadcastMessage(plugin.getLocale().getString("clean_entity.finished"), new PlaceholderContainer().add("count", String.valueOf(count)));
    }
}
