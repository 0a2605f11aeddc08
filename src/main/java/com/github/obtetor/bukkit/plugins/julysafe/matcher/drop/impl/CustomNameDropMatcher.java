/*
 * Matches a dropped item when its display name fully matches any configured regular expression.
 * Patterns come from the regexes list of the properties section and are kept as a copied set.
 */
package com.github.obtetor.bukkit.plugins.julysafe.matcher.drop.impl;

import com.github.obtetor.bukkit.plugins.julysafe.matcher.drop.DropMatcherType;
import com.github.obtetor.bukkit.plugins.julysafe.yaml.EasySection;
import com.github.obtetor.mcsp.julylibrary.utilv2.ItemUtil;
import com.google.common.base.Preconditions;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.entity.Item;
import org.jetbrains.annotations.NotNull;

public class CustomNameDropMatcher extends BaseDropMatcher {
    /**
     * Starts empty, so a matcher that was never configured never matches.
     */
    private Set<String> regexes = new HashSet<>();

    public CustomNameDropMatcher() {
        super(DropMatcherType.CUSTOM_NAME);
    }

    public void setRegexes(@NotNull Collection<String> regexes) {
        Preconditions.checkNotNull(regexes, "regexes cannot be null");
        // Null entries are rejected here with an IllegalStateException, so match never gets a null
        // pattern; duplicates collapse in the set.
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
        String displayName = ItemUtil.getDisplayName(item.getItemStack());

        // Items with no display name, or an empty one, never match, even a pattern such as .* that
        // would accept an empty string.
        if (displayName == null || displayName.equals("")) {
            return false;
        }

        for (String regex : regexes) {
            // String.matches needs the whole name to fit, so "Sword" matches "Sw.*" but not
            // "word".
            if (displayName.matches(regex)) {
                return true;
            }
        }

        return false;
    }
}
