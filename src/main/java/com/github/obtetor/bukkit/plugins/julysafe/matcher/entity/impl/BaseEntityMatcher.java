/*
 * Common base for entity matchers. It fixes the matched value to a Bukkit Entity and hands each
 * subclass's EntityMatcherType to BaseMatcher, so subclasses only pass their constant and
 * implement match and setProperties.
 */
package com.github.obtetor.bukkit.plugins.julysafe.matcher.entity.impl;

import com.github.obtetor.bukkit.plugins.julysafe.matcher.BaseMatcher;
import com.github.obtetor.bukkit.plugins.julysafe.matcher.entity.EntityMatcher;
import com.github.obtetor.bukkit.plugins.julysafe.matcher.entity.EntityMatcherType;

import org.bukkit.entity.Entity;
import org.jetbrains.annotations.NotNull;

public abstract class BaseEntityMatcher extends BaseMatcher<Entity, EntityMatcherType> implements EntityMatcher {
    public BaseEntityMatcher(@NotNull EntityMatcherType entityMatcherType) {
        super(entityMatcherType);
    }
}
