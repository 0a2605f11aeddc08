/*
 * Contract for matchers that test one kind of object and report their category; setProperties does
 * nothing unless an implementation overrides it.
 */
package com.github.obtetor.bukkit.plugins.julysafe.matcher;

import com.github.obtetor.bukkit.plugins.julysafe.yaml.EasySection;

import org.jetbrains.annotations.NotNull;

public interface Matcher<MatchObject, Type> {
    default void setProperties(@NotNull EasySection section) {

    }

    boolean match(@NotNull MatchObject matchObject);

    Type getType();
}
