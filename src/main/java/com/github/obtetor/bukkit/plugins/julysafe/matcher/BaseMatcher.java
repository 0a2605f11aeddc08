package com.github.obtetor.bukkit.plugins.julysafe.matcher;

import com.google.common.base.Preconditions;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the type constant that each matcher passes up from its constructor.
 */
public abstract class BaseMatcher<MatchObject, Type> implements Matcher<MatchObject, Type> {
    private final Type type;

    public BaseMatcher(@NotNull Type type) {
        Preconditions.checkNotNull(type, "type cannot be null");
        this.type = type;
    }

    @Override
    public Type getType() {
        return type;
    }
}
