/*
 * Removes matching dropped items for the clean_drop module. It goes through all entities of each
 * world the filter accepts and keeps only Item entities that the module's target matches. Each
 * match is logged, removed and reported through a DropCleanedEvent. The total is then logged and
 * broadcast with a count placeholder.
 */
package com.github.obtetor.bukkit.plugins.julysafe.executor.task.impl;

import com.github.obtetor.bukkit.plugins.julysafe.JulySafe;
import com.github.obtetor.bukkit.plugins.julysafe.api.DropCleanedEvent;
import com.github.obtetor.bukkit.plugins.julysafe.config.WorldFilter;
import com.github.obtetor.bukkit.plugins.julysafe.config.module.CleanDropModule;
import com.github.obtetor.bukkit.plugins.julysafe.executor.task.Task;
import com.github.obtetor.mcsp.julylibrary.text.PlaceholderContainer;
import com.google.common.base.Preconditions;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.jetbrains.annotations.NotNull;

/**
 * Removes the dropped items that clean_drop's target matches in its worlds, calling a
 * DropCleanedEvent for each, then tells the server how many.
 */
public class CleanDropTask implements Task {
    private final JulySafe plugin;
    private final CleanDropModule config;

    public CleanDropTask(@NotNull JulySafe plugin) {
        Preconditions.checkNotNull(plugin, "plugin cannot be null");
        this.plugin = plugin;
        // Fetched at construction, so the task must be built after the config is loaded.
        this.config = plugin.getPluginConfig().getModule(CleanDropModule.class);
    }

    @Override
    public void execute() {
        int count = 0;

        for (World world : Bukkit.getWorlds()) {
            if (!WorldFilter.isTargetWorld(world, config.getWorlds())) {
                continue;
            }

            for (Entity entity : world.getEntities()) {
                // The instanceof test comes first because the drop target only accepts Item
                // objects.
                if (entity instanceof Item && config.getTarget().isTarget((Item) entity)) {
                    Item item = (Item) entity;

                    plugin.getJulyLogger().debug(String.format("[clean_drop] item = %s, loc = %s", item.getItemStack(), item.getLocation()));
                    item.remove();
                    // The event is called after remove, so listeners receive an item that has
                    // already left the world.
                    Bukkit.getPluginManager().callEvent(new DropCleanedEvent(item));
                    // Counts only items that were removed.
                    count++;
                }
            }
        }

        plugin.getJulyLogger().info(String.format("[clean_drop] count = %d", count));
        // Broadcast even when nothing was removed, showing a count of 0.
        plugin.getMessager().broadcastMessage(plugin.getLocale().getString("clean_drop.finished"), new PlaceholderContainer().add("count", String.valueOf(count)));
    }
}
