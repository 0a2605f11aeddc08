/*
 * Applies the include and exclude rules of BaseTarget to any entity, using entity matchers to
 * decide whether an Entity counts as a target.
 */
package com.github.obtetor.bukkit.plugins.julysafe.target.entity;

import com.github.obtetor.bukkit.plugins.julysafe.matcher.entity.EntityMatcher;
import com.github.obtetor.bukkit.plugins.julysafe.target.BaseTarget;

import java.util.Set;

import org.bukkit.entity.Entity;
import org.jetbrains.annotations.NotNull;

public class EntityTarget extends BaseTarget<EntityMatcher, Entity> {
    public EntityTarget(@NotNull Set<EntityMatcher> includes, @NotNull Set<EntityMatcher> excludes) {
        super(includes, excludes);
    }
}
