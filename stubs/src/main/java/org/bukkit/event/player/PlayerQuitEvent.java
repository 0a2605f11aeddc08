// Stand-in for Bukkit's org.bukkit.event.player.PlayerQuitEvent: a player leaves the server.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PlayerQuitEvent extends PlayerEvent {
    private static final HandlerList HANDLERS = new HandlerList();

    public PlayerQuitEvent(@NotNull Player who, @Nullable String quitMessage) {
        // The quit message is dropped in this stub, unlike Bukkit, which keeps it for
        // getQuitMessage().
        super(who);
    }

    @Override
    @NotNull
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    @NotNull
    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
