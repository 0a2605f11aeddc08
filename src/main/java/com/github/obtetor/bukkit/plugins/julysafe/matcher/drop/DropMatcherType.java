/*
 * Lists the drop matcher kinds by the names used in configuration, and ties each one to the class
 * the parser creates for it.
 */
package com.github.obtetor.bukkit.plugins.julysafe.matcher.drop;

import com.github.obtetor.bukkit.plugins.julysafe.matcher.drop.impl.CustomNameDropMatcher;
import com.github.obtetor.bukkit.plugins.julysafe.matcher.drop.impl.EnchantmentDropMatcher;
import com.github.obtetor.bukkit.plugins.julysafe.matcher.drop.impl.EnumDropMatcher;
import com.github.obtetor.bukkit.plugins.julysafe.matcher.drop.impl.LoreDropMatcher;
import com.google.common.base.Preconditions;

import org.jetbrains.annotations.NotNull;

public enum DropMatcherType {
    ENUM(EnumDropMatcher.class),
    ENCHANTMENT(EnchantmentDropMatcher.class),
    CUSTOM_NAME(CustomNameDropMatcher.class),
    LORE(LoreDropMatcher.class);

    /**
     * Must name a class with a public no-argument constructor, since the parser creates it by
     * reflection; each implementation passes its own constant back up through its base
     * constructor.
     */
    private final Class<? extends DropMatcher> matcherClass;

    DropMatcherType(@NotNull Class<? extends DropMatcher> matcherClass) {
        Preconditions.checkNotNull(matcherClass, "matcherClass cannot be null");

        this.matcherClass = matcherClass;
    }

    public Class<? extends DropMatcher> getMatcherClass() {
        return matcherClass;
    }
}
