/*
 * Maps each configurable checker kind to the implementation class that RedstoneCheckerParser
 * instantiates for it. Every class listed here must therefore offer an accessible no-argument
 * constructor.
 */
package com.github.obtetor.bukkit.plugins.julysafe.redstone;

import com.github.obtetor.bukkit.plugins.julysafe.redstone.impl.BlockCounterRedstoneChecker;
import com.github.obtetor.bukkit.plugins.julysafe.redstone.impl.ChunkCounterRedstoneChecker;
import com.github.obtetor.bukkit.plugins.julysafe.redstone.impl.ChunkRuntimeRedstoneChecker;
import com.google.common.base.Preconditions;

import org.jetbrains.annotations.NotNull;

public enum RedstoneCheckerType {
    BLOCK_COUNTER(BlockCounterRedstoneChecker.class),
    CHUNK_COUNTER(ChunkCounterRedstoneChecker.class),
    CHUNK_RUNTIME(ChunkRuntimeRedstoneChecker.class);

    private final Class<? extends RedstoneChecker> checkerClass;

    /**
     * Rejects a null class, so getCheckerClass never returns null.
     */
    RedstoneCheckerType(@NotNull Class<? extends RedstoneChecker> checkerClass) {
        Preconditions.checkNotNull(checkerClass, "checkerClass cannot be null");

        this.checkerClass = checkerClass;
    }

    public Class<? extends RedstoneChecker> getCheckerClass() {
        return checkerClass;
    }
}
