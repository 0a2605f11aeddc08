// Stand-in for Bukkit's org.bukkit.event.block.BlockRedstoneEvent: a block's redstone current changes.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.HandlerList;
import org.jetbrains.annotations.NotNull;

public class BlockRedstoneEvent extends BlockEvent {
    private static final HandlerList HANDLERS = new HandlerList();
    private int newCurrent;

    /**
     * oldCurrent is dropped here, unlike Bukkit, which returns it from getOldCurrent.
     */
    public BlockRedstoneEvent(@NotNull Block block, int oldCurrent, int newCurrent) {
        super(block);
        this.newCurrent = newCurrent;
    }

    public int getNewCurrent() {
        return newCurrent;
    }

    public void setNewCurrent(int newCurrent) {
        this.newCurrent = newCurrent;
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
