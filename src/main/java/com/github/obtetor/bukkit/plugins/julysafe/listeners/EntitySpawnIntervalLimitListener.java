package com.github.obtetor.bukkit.plugins.julysafe.listeners;

import com.github.obtetor.bukkit.plugins.julysafe.JulySafe;
import com.github.obtetor.bukkit.plugins.julysafe.config.WorldFilter;
import com.github.obtetor.bukkit.plugins.julysafe.config.module.EntitySpawnIntervalLimitModule;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Entity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.jetbrains.annotations.NotNull;

/**
 * Cancels a spawn that a limit's target matches when it comes sooner than the limit's interval
 * seconds after the last spawn that limit let through.
 */
public class EntitySpawnIntervalLimitListener implements Listener {
    private final EntitySpawnIntervalLimitModule config;
    /**
     * Keyed by the Limit object itself, which has no equals of its own.
     */
    private final Map<EntitySpawnIntervalLimitModule.Limit, Long> lastSpawnMap = new HashMap<>();

    public EntitySpawnIntervalLimitListener(@NotNull JulySafe plugin) {
        Preconditions.checkNotNull(plugin, "plugin cannot be null");
        this.config = plugin.getPluginConfig().getModule(EntitySpawnIntervalLimitModule.class);
    }

    @EventHandler
    public void onCreatureSpawnEvent(CreatureSpawnEvent e) {
        Entity entity = e.getEntity();

        if (!WorldFilter.isTargetWorld(entity.getWorld(), config.getWorlds())) {
            return;
        }

        long now = System.currentTimeMillis();
        List<EntitySpawnIntervalLimitModule.Limit> matched = new ArrayList<>();

        for (EntitySpawnIntervalLimitModule.Limit limit : config.getLimits()) {
            if (!limit.getTarget().isTarget(entity)) {
                continue;
            }

            Long last = lastSpawnMap.get(limit);

            if (last != null && now - last < limit.getInterval() * 1000L) {
                e.setCancelled(true);
                return;
            }

            matched.add(limit);
        }

        // Recorded only once every matching limit has let the spawn through.
        matched.forEach(limit -> lastSpawnMap.put(limit, now));
    }
}
