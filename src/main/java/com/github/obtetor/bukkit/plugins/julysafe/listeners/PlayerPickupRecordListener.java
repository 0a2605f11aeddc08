/*
 * Writes a debug log line each time a player picks up an item, with the player's name, UUID, the
 * stack and the item entity's location. Pickups by any other entity are ignored, and the event is
 * never altered.
 */
package com.github.obtetor.bukkit.plugins.julysafe.listeners;

import com.github.obtetor.bukkit.plugins.julysafe.JulySafe;
import com.google.common.base.Preconditions;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.jetbrains.annotations.NotNull;

public class PlayerPickupRecordListener implements Listener {
    private final JulySafe plugin;

    public PlayerPickupRecordListener(@NotNull JulySafe plugin) {
        Preconditions.checkNotNull(plugin, "plugin cannot be null");
        this.plugin = plugin;
    }

    @EventHandler
    public void onEntityPickupItemEvent(EntityPickupItemEvent e) {
        Entity entity = e.getEntity();

        // EntityPickupItemEvent fires for any living entity that collects an item, so non-players
        // are dropped here before the cast below.
        if (!(entity instanceof Player)) {
            return;
        }

        Player p = (Player) entity;
        Item item = e.getItem();

        plugin.getJulyLogger().debug(String.format("[player_pickup_record] player_name = %s, player_uuid = %s, item = %s, loc = %s", p.getName(), p.getUniqueId(), item.getItemStack(), item.getLocation()));
    }
}
