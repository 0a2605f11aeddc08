package com.github.obtetor.bukkit.plugins.julysafe.matcher.drop;

import com.github.obtetor.bukkit.plugins.julysafe.matcher.Matcher;

import org.bukkit.entity.Item;

/**
 * Matches dropped item entities.
 */
public interface DropMatcher extends Matcher<Item, DropMatcherType> {
}
