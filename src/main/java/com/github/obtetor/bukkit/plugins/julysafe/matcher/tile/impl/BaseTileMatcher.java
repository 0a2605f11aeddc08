/*
 * Common base for matchers that test Bukkit BlockState values. It fixes BaseMatcher's subject type
 * to BlockState and its kind to TileMatcherType, and each subclass passes its TileMatcherType up
 * through the constructor.
 */
package com.github.obtetor.bukkit.plugins.julysafe.matcher.tile.impl;

import com.github.obtetor.bukkit.plugins.julysafe.matcher.BaseMatcher;
import com.github.obtetor.bukkit.plugins.julysafe.matcher.tile.TileMatcher;
import com.github.obtetor.bukkit.plugins.julysafe.matcher.tile.TileMatcherType;

import org.bukkit.block.BlockState;
import org.jetbrains.annotations.NotNull;

public abstract class BaseTileMatcher extends BaseMatcher<BlockState, TileMatcherType> implements TileMatcher {
    public BaseTileMatcher(@NotNull TileMatcherType tileMatcherType) {
        super(tileMatcherType);
    }
}
