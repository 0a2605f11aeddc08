/*
 * Matches entities whose custom name fully matches at least one regular expression from the
 * "regexes" list. An absent, empty or unreadable custom name never matches, and an empty regex set
 * matches nothing.
 */
package com.github.obtetor.bukkit.plugins.julysafe.matcher.entity.impl;

import com.github.obtetor.bukkit.plugins.julysafe.matcher.entity.EntityMatcherType;
import com.github.obtetor.bukkit.plugins.julysafe.yaml.EasySection;
import com.google.common.base.Preconditions;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.entity.Entity;
import org.jetbrains.annotations.NotNull;

public class CustomNameEntityMatcher extends BaseEntityMatcher {
    private Set<String> regexes = new HashSet<>();

    public CustomNameEntityMatcher() {
        super(EntityMatcherType.CUSTOM_NAME);
    }

    public void setRegexes(@NotNull Collection<String> regexes) {
        Preconditions.checkNotNull(regexes, "regexes cannot be null");
        // A null element raises IllegalStateException, not IllegalArgumentException.
        Preconditions.checkState(!regexes.contains(null), "regexes cannot contains null element");
        // Copying means later changes to the caller's collection cannot alter matching; duplicate
        // patterns collapse.
        this.regexes = new HashSet<>(regexes);
    }

    public Set<String> getRegexes() {
        // Returns a copy, so callers cannot change the live set without going through setRegexes.
        return new HashSet<>(regexes);
    }

    @Override
    public void setProperties(@NotNull EasySection section) {
        setRegexes(section.getStringList("regexes"));
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean match(@NotNull Entity entity) {
        String entityCustomName;

        try {
            entityCustomName = entity.getCustomName();
        } catch (Exception e) { // the custom name may be unavailable on this server
            return false;
        }

        if (entityCustomName == null || entityCustomName.equals("")) {
            return false;
        }

        for (String regex : regexes) {
            // String.matches needs the whole name to match: "Boss" matches "Boss" but not "Big
            // Boss". An invalid pattern only throws PatternSyntaxException here, when matching,
            // not when set.
            if (entityCustomName.matches(regex)) {
                return true;
            }
        }

        return false;
    }
}
