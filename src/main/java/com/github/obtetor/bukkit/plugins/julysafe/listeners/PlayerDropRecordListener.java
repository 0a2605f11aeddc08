/*
 * Writes a debug log line each time a player drops an item, with the player's name, UUID, the
 * dropped stack and the item entity's location. The event itself is never altered.
 */
package com.github.obtetor.bukkit.plugins.julysafe.listeners;

import com.github.obtetor.bukkit.plugins.julysafe.JulySafe;
import com.google.common.base.Preconditions;

import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.jetbrains.annotations.NotNull;

public class PlayerDropRecordListener implements Listener {
    private final JulySafe plugin;

    public PlayerDropRecordListener(@NotNull JulySafe plugin) {
        Preconditions.checkNotNull(plugin, "plugin cannot be null");
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerDropItemEvent(PlayerDropItemEvent e) {
        Player p = e.getPlayer();
        // The dropped item entity supplies both the stack and the location that get logged.
        Item item = e.getItemDrop();

        plugin.getJulyLogger().debug(String.format("[player_drop_record] player_name = %s, player_uuid = %s, item = %s, loc = %s", p.getName(), p.getUniqueId(), item.getItemStack(), item.getLocation()));
    }
}
