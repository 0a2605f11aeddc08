package com.github.obtetor.bukkit.plugins.julysafe.listeners;

import com.github.obtetor.bukkit.plugins.julysafe.JulySafe;
import com.google.common.base.Preconditions;

import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.jetbrains.annotations.NotNull;

/**
 * While a player's entity helper is on ("julysafe teh"), right-clicking an entity shows the values
 * that the ENUM, CLASS, NAME and CUSTOM_NAME entity matchers match.
 */
public class EntityHelperListener implements Listener {
    private final JulySafe plugin;

    public EntityHelperListener(@NotNull JulySafe plugin) {
        Preconditions.checkNotNull(plugin, "plugin cannot be null");
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerInteractEntityEvent(PlayerInteractEntityEvent e) {
        Player p = e.getPlayer();

        if (!plugin.getPlayerManager().getPlayer(p).isEntityHelperEnabled()) {
            return;
        }

        Entity entity = e.getRightClicked();
        // As with "gii", the same text goes to both the console and the player.
        String msg = String.format("type = %s, class = %s, name = %s, custom_name = %s", entity.getType().name(), entity.getClass().getName(), entity.getName(), entity.getCustomName());

        Bukkit.getConsoleSender().sendMessage(msg);
        plugin.getMessager().sendMessage(p, msg);
    }
}
