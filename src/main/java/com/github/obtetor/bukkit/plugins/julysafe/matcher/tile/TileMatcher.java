package com.github.obtetor.bukkit.plugins.julysafe.matcher.tile;

import com.github.obtetor.bukkit.plugins.julysafe.matcher.Matcher;

import org.bukkit.block.BlockState;

/**
 * Matches tile entities by their block state.
 */
public interface TileMatcher extends Matcher<BlockState, TileMatcherType> {
}
