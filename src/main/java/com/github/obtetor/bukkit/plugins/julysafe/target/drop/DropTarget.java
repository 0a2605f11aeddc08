/*
 * Applies the include and exclude rules of BaseTarget to dropped item entities, using drop
 * matchers to decide whether an Item counts as a target.
 */
package com.github.obtetor.bukkit.plugins.julysafe.target.drop;

import com.github.obtetor.bukkit.plugins.julysafe.matcher.drop.DropMatcher;
import com.github.obtetor.bukkit.plugins.julysafe.target.BaseTarget;

import java.util.Set;

import org.bukkit.entity.Item;
import org.jetbrains.annotations.NotNull;

public class DropTarget extends BaseTarget<DropMatcher, Item> {
    public DropTarget(@NotNull Set<DropMatcher> includes, @NotNull Set<DropMatcher> excludes) {
        super(includes, excludes);
    }
}
