/*
 * Matches a dropped item when any single lore line on its stack fully matches any configured
 * regular expression. Patterns are loaded from the regexes list of the properties section.
 */
package com.github.obtetor.bukkit.plugins.julysafe.matcher.drop.impl;

import com.github.obtetor.bukkit.plugins.julysafe.matcher.drop.DropMatcherType;
import com.github.obtetor.bukkit.plugins.julysafe.yaml.EasySection;
import com.github.obtetor.mcsp.julylibrary.utilv2.ItemUtil;
import com.google.common.base.Preconditions;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.entity.Item;
import org.jetbrains.annotations.NotNull;

public class LoreDropMatcher extends BaseDropMatcher {
    private Set<String> regexes = new HashSet<>();

    public LoreDropMatcher() {
        super(DropMatcherType.LORE);
    }

    public void setRegexes(@NotNull Collection<String> regexes) {
        Preconditions.checkNotNull(regexes, "regexes cannot be null");
        Preconditions.checkState(!regexes.contains(null), "regexes cannot contains null element");

        this.regexes = new HashSet<>(regexes);
    }

    public Set<String> getRegexes() {
        return new HashSet<>(regexes);
    }

    @Override
    public void setProperties(@NotNull EasySection section) {
        setRegexes(section.getStringList("regexes"));
    }

    @Override
    public boolean match(@NotNull Item item) {
        // Each lore line is tested on its own, so one pattern cannot span two lines.
        List<String> lores = ItemUtil.getLores(item.getItemStack());

        // Lines form the outer loop and patterns the inner one. The first line that fully matches
        // any pattern returns true, and no lines or no patterns give false.
        for (String lore : lores) {
            for (String regex : regexes) {
                if (lore.matches(regex)) {
                    return true;
                }
            }
        }

        return false;
    }
}
