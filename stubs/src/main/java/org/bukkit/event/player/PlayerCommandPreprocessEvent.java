// Stand-in for Bukkit's org.bukkit.event.player.PlayerCommandPreprocessEvent: a player types a command ("/..." line).
package org.bukkit.event.player;

import com.google.common.base.Preconditions;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.jetbrains.annotations.NotNull;

public class PlayerCommandPreprocessEvent extends PlayerEvent implements Cancellable {
    private static final HandlerList HANDLERS = new HandlerList();
    private String message;
    private boolean cancelled;

    public PlayerCommandPreprocessEvent(@NotNull Player player, @NotNull String message) {
        super(player);
        this.message = message;
    }

    @NotNull
    public String getMessage() {
        return message;
    }

    /**
     * Here an empty command is accepted and null throws NullPointerException; Bukkit throws
     * IllegalArgumentException for both.
     */
    public void setMessage(@NotNull String command) {
        Preconditions.checkNotNull(command, "command cannot be null");
        this.message = command;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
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
