/*
 * Matches a dropped item by the constant name of its stack's material, tested against regular
 * expressions loaded from the regexes list of the properties section.
 */
package com.github.obtetor.bukkit.plugins.julysafe.matcher.drop.impl;

import com.github.obtetor.bukkit.plugins.julysafe.matcher.drop.DropMatcherType;
import com.github.obtetor.bukkit.plugins.julysafe.yaml.EasySection;
import com.google.common.base.Preconditions;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.entity.Item;
import org.jetbrains.annotations.NotNull;

public class EnumDropMatcher extends BaseDropMatcher {
    private Set<String> regexes = new HashSet<>();

    public EnumDropMatcher() {
        super(DropMatcherType.ENUM);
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
        // name() gives the enum constant as written, in upper case with underscores, so patterns
        // must use that form, e.g. DIAMOND_.* matches DIAMOND_SWORD.
        String name = item.getItemStack().getType().name();

        for (String regex : regexes) {
            // One fully matching pattern is enough; an empty set never matches.
            if (name.matches(regex)) {
                return true;
            }
        }

        return false;
    }
}
