/*
 * Cancels farmland trampling by players and by other entities. A player stepping on farmland
 * produces a PHYSICAL interact event, and that event is cancelled. An entity interacting with
 * farmland produces an EntityInteractEvent, which is always cancelled. Both paths use the same
 * null-aware farmland test.
 */
package com.github.obtetor.bukkit.plugins.julysafe.listeners;

import com.github.obtetor.bukkit.plugins.julysafe.JulySafe;
import com.google.common.base.Preconditions;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityInteractEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.jetbrains.annotations.NotNull;

/**
 * Stops players (stepping on it is a PHYSICAL interaction) and mobs from trampling farmland.
 */
public class TrampleCropLimitListener implements Listener {
    /**
     * The plugin is only null-checked and not kept, since nothing here needs it.
     */
    public TrampleCropLimitListener(@NotNull JulySafe plugin) {
        Preconditions.checkNotNull(plugin, "plugin cannot be null");
    }

    @EventHandler
    public void onPlayerInteractEvent(PlayerInteractEvent e) {
        // Only PHYSICAL actions are stopped, so right-clicking farmland still works; the clicked
        // block can be null for other actions.
        if (e.getAction() == Action.PHYSICAL && isFarmland(e.getClickedBlock())) {
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onEntityInteractEvent(EntityInteractEvent e) {
        // Any entity interaction with farmland is cancelled, with no check of the action.
        if (isFarmland(e.getBlock())) {
            e.setCancelled(true);
        }
    }

    private static boolean isFarmland(Block block) {
        // Null yields false, so events with no block pass untouched.
        return block != null && block.getType() == Material.FARMLAND;
    }
}
