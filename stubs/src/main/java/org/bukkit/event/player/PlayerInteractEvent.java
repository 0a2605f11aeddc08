// Stand-in for Bukkit's org.bukkit.event.player.PlayerInteractEvent: a player clicks or steps on something.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PlayerInteractEvent extends PlayerEvent implements Cancellable {
    private static final HandlerList HANDLERS = new HandlerList();
    private final Action action;
    private final ItemStack item;
    private final Block clickedBlock;
    private boolean cancelled;

    // As Bukkit, an event without a clicked block (a click in the air) starts cancelled.
    public PlayerInteractEvent(@NotNull Player who, @NotNull Action action, @Nullable ItemStack item, @Nullable Block clickedBlock, @NotNull BlockFace clickedFace) {
        // The clickedFace argument is dropped in this stub, unlike Bukkit, which keeps it for
        // getBlockFace().
        super(who);
        this.action = action;
        this.item = item;
        this.clickedBlock = clickedBlock;
        this.cancelled = clickedBlock == null;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }

    @NotNull
    public Action getAction() {
        return action;
    }

    @Nullable
    public ItemStack getItem() {
        return item;
    }

    @Nullable
    public Block getClickedBlock() {
        return clickedBlock;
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
