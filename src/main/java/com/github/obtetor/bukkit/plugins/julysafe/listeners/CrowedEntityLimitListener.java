/*
 * Spawn listener that keeps chunks from growing past the clean_crowed_entity limits. It ignores
 * worlds outside the module's filter. For each limit whose target matches the new entity, it
 * counts the chunk's entities that the same target matches. It cancels the spawn once that count
 * reaches the limit's threshold.
 */
package com.github.obtetor.bukkit.plugins.julysafe.listeners;

import com.github.obtetor.bukkit.plugins.julysafe.JulySafe;
import com.github.obtetor.bukkit.plugins.julysafe.config.WorldFilter;
import com.github.obtetor.bukkit.plugins.julysafe.config.module.CleanCrowedEntityModule;
import com.google.common.base.Preconditions;

import org.bukkit.entity.Entity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.jetbrains.annotations.NotNull;

/**
 * Cancels a spawn when its chunk already holds a limit's threshold of entities that the limit's
 * target matches.
 */
public class CrowedEntityLimitListener implements Listener {
    private final CleanCrowedEntityModule config;

    public CrowedEntityLimitListener(@NotNull JulySafe plugin) {
        Preconditions.checkNotNull(plugin, "plugin cannot be null");
        this.config = plugin.getPluginConfig().getModule(CleanCrowedEntityModule.class);
    }

    @EventHandler
    public void onCreatureSpawnEvent(CreatureSpawnEvent e) {
        Entity spawned = e.getEntity();

        if (!WorldFilter.isTargetWorld(spawned.getWorld(), config.getWorlds())) {
            return;
        }

        // Read once and shared by all limits checked below.
        Entity[] chunkEntities = e.getLocation().getChunk().getEntities();

        for (CleanCrowedEntityModule.Limit limit : config.getLimits()) {
            // Only limits that would count the new entity can block it.
            if (!limit.getTarget().isTarget(spawned)) {
                continue;
            }

            int count = 0;

            for (Entity entity : chunkEntities) {
                // Unlike the clean task, players are not skipped, so a target that matches players
                // counts them here.
                if (limit.getTarget().isTarget(entity)) {
                    count++;
                }
            }

            // Greater than or equal, e.g. threshold 5 with 5 matching already present cancels and
            // 4 allows; the first blocking limit ends the check.
            if (count >= limit.getThreshold()) {
                e.setCancelled(true);
                return;
            }
        }
    }
}
