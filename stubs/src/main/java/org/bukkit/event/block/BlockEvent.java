// Stand-in for Bukkit's org.bukkit.event.block.BlockEvent: an event about a block.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Event;
import org.jetbrains.annotations.NotNull;

public abstract class BlockEvent extends Event {
    protected Block block;

    public BlockEvent(@NotNull Block theBlock) {
        this.block = theBlock;
    }

    @NotNull
    public final Block getBlock() {
        return block;
    }
}
