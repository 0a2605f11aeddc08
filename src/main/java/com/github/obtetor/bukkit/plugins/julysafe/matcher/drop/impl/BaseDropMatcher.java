/*
 * Shared base for matchers that test dropped item entities. It fixes the matched object to Item
 * and the category to DropMatcherType, and passes each subclass's type constant up to the generic
 * base matcher.
 */
package com.github.obtetor.bukkit.plugins.julysafe.matcher.drop.impl;

import com.github.obtetor.bukkit.plugins.julysafe.matcher.BaseMatcher;
import com.github.obtetor.bukkit.plugins.julysafe.matcher.drop.DropMatcher;
import com.github.obtetor.bukkit.plugins.julysafe.matcher.drop.DropMatcherType;

import org.bukkit.entity.Item;
import org.jetbrains.annotations.NotNull;

public abstract class BaseDropMatcher extends BaseMatcher<Item, DropMatcherType> implements DropMatcher {
    public BaseDropMatcher(@NotNull DropMatcherType dropMatcherType) {
        super(dropMatcherType);
    }
}
