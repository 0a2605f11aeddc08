/*
 * Enumerates kinds of tile matcher. Each constant binds a TileMatcher implementation class, which
 * is checked non-null when the constant is built and returned by getMatcherClass.
 */
package com.github.obtetor.bukkit.plugins.julysafe.matcher.tile;

import com.google.common.base.Preconditions;

import org.jetbrains.annotations.NotNull;

public enum  TileMatcherType {
    ;

    private final Class<? extends TileMatcher> matcherClass;

    TileMatcherType(@NotNull Class<? extends TileMatcher> matcherClass) {
        Preconditions.checkNotNull(matcherClass, "matcherClass cannot be null");

        this.matcherClass = matcherClass;
    }

    public Class<? extends TileMatcher> getMatcherClass() {
        return matcherClass;
    }
}
