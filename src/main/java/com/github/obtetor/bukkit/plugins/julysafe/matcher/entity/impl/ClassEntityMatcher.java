/*
 * Entity matcher that tests the runtime class name of an entity against a set of regular
 * expressions. setProperties reads the "regexes" list and passes it to setRegexes, which rejects
 * null and null elements and stores a copy. match returns true on the first regex that matches the
 * whole name.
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

/**
 * Matches when the entity's class name, e.g. "org.bukkit.craftbukkit.v1_16_R3.entity.CraftZombie",
 * matches any regex in full.
 */
public class ClassEntityMatcher extends BaseEntityMatcher {
    /**
     * Starts empty, so match returns false until regexes are set.
     */
    private Set<String> regexes = new HashSet<>();

    public ClassEntityMatcher() {
        super(EntityMatcherType.CLASS);
    }

    public void setRegexes(@NotNull Collection<String> regexes) {
        Preconditions.checkNotNull(regexes, "regexes cannot be null");
        Preconditions.checkState(!regexes.contains(null), "regexes cannot contains null element");
        // Copied into a new set, so later changes to the caller's collection do not affect
        // matching, and duplicates collapse.
        this.regexes = new HashSet<>(regexes);
    }

    @Override
    public void setProperties(@NotNull EasySection section) {
        setRegexes(section.getStringList("regexes"));
    }

    @Override
    public boolean match(@NotNull Entity entity) {
        String className = entity.getClass().getName();

        for (String regex : regexes) {
            // String.matches needs the whole name to match, e.g. ".*Zombie" matches but "Zombie"
            // does not; an invalid regex throws here, not in setRegexes.
            if (className.matches(regex)) {
                return true;
            }
        }

        return false;
    }
}
