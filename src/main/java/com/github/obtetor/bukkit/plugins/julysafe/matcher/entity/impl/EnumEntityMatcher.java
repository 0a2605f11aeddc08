/*
 * Matches entities by their EntityType constant name against regular expressions from the
 * "regexes" list. The first pattern that fully matches returns true, and an empty set matches
 * nothing.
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

public class EnumEntityMatcher extends BaseEntityMatcher {
    private Set<String> regexes = new HashSet<>();

    public EnumEntityMatcher() {
        super(EntityMatcherType.ENUM);
    }

    @Override
    public void setProperties(@NotNull EasySection section) {
        setRegexes(section.getStringList("regexes"));
    }

    public void setRegexes(@NotNull Collection<String> regexes) {
        Preconditions.checkNotNull(regexes, "regexes cannot be null");
        Preconditions.checkState(!regexes.contains(null), "regexes cannot contains null element");
        // Stored as a copy. Duplicate patterns collapse, and a null element raises
        // IllegalStateException.
        this.regexes = new HashSet<>(regexes);
    }

    public Set<String> getRegexes() {
        return new HashSet<>(regexes);
    }

    @Override
    public boolean match(@NotNull Entity entity) {
        for (String regex : this.regexes) {
            // Constant names are upper case and matching is case-sensitive over the whole name. So
            // "ZOMBIE" and "ZOMB.*" match ZOMBIE, but "zombie" and "ZOMB" do not.
            if (entity.getType().name().matches(regex)) {
                return true;
            }
        }

        return false;
    }
}
