package com.github.obtetor.bukkit.plugins.julysafe.listeners;

import com.github.obtetor.bukkit.plugins.julysafe.JulySafe;
import com.github.obtetor.bukkit.plugins.julysafe.config.WorldFilter;
import com.github.obtetor.bukkit.plugins.julysafe.config.module.RedstoneLimitModule;
import com.github.obtetor.bukkit.plugins.julysafe.redstone.RedstoneChecker;
import com.google.common.base.Preconditions;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockRedstoneEvent;
import org.jetbrains.annotations.NotNull;

/**
 * Passes every BlockRedstoneEvent in the module's worlds to the redstone checker. This event fires on each redstone
 * current change, so any per-event cost lands in the checker.
 */
public class RedstoneLimitListener implements Listener {
    private final RedstoneLimitModule config;
    private final RedstoneChecker redstoneChecker;

    public RedstoneLimitListener(@NotNull JulySafe plugin) {
        Preconditions.checkNotNull(plugin, "plugin cannot be null");
        this.config = plugin.getPluginConfig().getModule(RedstoneLimitModule.class);
        // The checker is resolved once at construction and reused for every event.
        this.redstoneChecker = config.getChecker();
    }

    @EventHandler
    public void onBlockRedstoneEvent(BlockRedstoneEvent e) {
        // Only the module's worlds are limited.
        if (WorldFilter.isTargetWorld(e.getBlock().getWorld(), config.getWorlds())) {
            redstoneChecker.onBlockRedstoneEvent(e);
        }
    }
}
