/*
 * Matches a dropped item when any enchantment on its stack has a name that fully matches a
 * configured regular expression. Patterns are loaded from the regexes list of the properties
 * section.
 */
package com.github.obtetor.bukkit.plugins.julysafe.matcher.drop.impl;

import com.github.obtetor.bukkit.plugins.julysafe.matcher.drop.DropMatcherType;
import com.github.obtetor.bukkit.plugins.julysafe.yaml.EasySection;
import com.google.common.base.Preconditions;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Item;
import org.jetbrains.annotations.NotNull;

public class EnchantmentDropMatcher extends BaseDropMatcher {
    private Set<String> regexes = new HashSet<>();

    public EnchantmentDropMatcher() {
        super(DropMatcherType.ENCHANTMENT);
    }

    public Set<String> getRegexes() {
        return new HashSet<>(regexes);
    }

    public void setRegexes(@NotNull Collection<String> regexes) {
        Preconditions.checkNotNull(regexes, "regexes cannot be null");
        Preconditions.checkState(!regexes.contains(null), "regexes cannot contains null element");

        this.regexes = new HashSet<>(regexes);
    }

    @Override
    public void setProperties(@NotNull EasySection section) {
        this.setRegexes(section.getStringList("regexes"));
    }

    @Override
    public boolean match(@NotNull Item item) {
        // Patterns form the outer loop and enchantments the inner one, and the first hit returns.
        // An item with no enchantments, or an empty pattern set, gives false.
        for (String regex : this.regexes) {
            for (Enchantment itemEnchantment : item.getItemStack().getEnchantments().keySet()) {
                // getName gives Bukkit's enchantment name, and matches needs the whole name to
                // fit, so a pattern with no wildcards must equal a name exactly.
                if (itemEnchantment.getName().matches(regex)) {
                    return true;
                }
            }
        }

        return false;
    }
}
