package com.github.obtetor.bukkit.plugins.julysafe.matcher.entity;

import com.github.obtetor.bukkit.plugins.julysafe.matcher.Matcher;

import org.bukkit.entity.Entity;

/**
 * Matches entities.
 */
public interface EntityMatcher extends Matcher<Entity, EntityMatcherType> {
}
