/*
 * Thins out crowded chunks for the clean_crowed_entity module. It goes through each world the
 * filter accepts, then each loaded chunk, then each limit. For each limit it collects the chunk's
 * non-player entities that the limit's target matches, keeps the first threshold of them and
 * removes the rest. Removals are summed over all worlds, chunks and limits, then logged and
 * broadcast using the locale message with a count placeholder.
 */
package com.github.obtetor.bukkit.plugins.julysafe.executor.task.impl;

import com.github.obtetor.bukkit.plugins.julysafe.JulySafe;
import com.github.obtetor.bukkit.plugins.julysafe.config.WorldFilter;
import com.github.obtetor.bukkit.plugins.julysafe.config.module.CleanCrowedEntityModule;
import com.github.obtetor.bukkit.plugins.julysafe.executor.task.Task;
import com.github.obtetor.mcsp.julylibrary.text.PlaceholderContainer;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

/**
 * For each loaded chunk of clean_crowed_entity's worlds and each limit, removes the matching
 * entities beyond the limit's threshold, then tells the server how many.
 */
public class CleanCrowdEntityTask implements Task {
    private final JulySafe plugin;
    private final CleanCrowedEntityModule config;

    public CleanCrowdEntityTask(@NotNull JulySafe plugin) {
        Preconditions.checkNotNull(plugin, "plugin cannot be null");
        this.plugin = plugin;
        // Fetched at construction, so the task must be created after the config is loaded.
        this.config = plugin.getPluginConfig().getModule(CleanCrowedEntityModule.class);
    }

    @Override
    public void execute() {
        int count = 0;

        for (World world : Bukkit.getWorlds()) {
            if (!WorldFilter.isTargetWorld(world, config.getWorlds())) {
                continue;
            }

            for (Chunk chunk : world.getLoadedChunks()) {
                for (CleanCrowedEntityModule.Limit limit : config.getLimits()) {
                    List<Entity> matched = new ArrayList<>();

                    for (Entity entity : chunk.getEntities()) {
                        // Players are never collected, so they are neither counted toward a
                        // threshold nor removed.
                        if (!(entity instanceof Player) && limit.getTarget().isTarget(entity)) {
                            matched.add(entity);
                        }
                    }

                    // Removes everything past the first threshold entries, e.g. threshold 5 with 8
                    // matched removes indexes 5 to 7, three entities; with 3 matched, min gives 3
                    // and the range is empty.
                    for (Entity entity : matched.subList(Math.min(limit.getThreshold(), matched.size()), matched.size())) {
                        plugin.getJulyLogger().debug(String.format("[clean_crowed_entity] entity = %s, loc = %s", entity.getType(), entity.getLocation()));
                        entity.remove();
                        // One running total across every chunk and limit, not per chunk.
                        count++;
                    }
                }
            }
        }

        plugin.getJulyLogger().info(String.format("[clean_crowed_entity] count = %d", count));
        // Broadcast even when the count is 0.
        plugin.getMessager().broadcastMessage(plugin.getLocale().getString("clean_crowed_entity.finished"), new PlaceholderContainer().add("count", String.valueOf(count)));
    }
}
