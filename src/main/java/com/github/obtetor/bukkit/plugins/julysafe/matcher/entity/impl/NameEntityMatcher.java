/*
 * Matches entities whose getName() result fully matches any regular expression from the "regexes"
 * list. An empty set matches nothing.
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

public class NameEntityMatcher extends BaseEntityMatcher {
    private Set<String> regexes = new HashSet<>();

    public NameEntityMatcher() {
        super(EntityMatcherType.NAME);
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
        // Unlike the custom-name matcher, this call is not wrapped in try/catch, so any exception
        // it throws reaches the caller.
        String name = entity.getName();

        // An empty name is rejected before any pattern runs, so even ".*", which accepts an empty
        // string, cannot match it.
        if (name.equals("")) {
            return false;
        }

        for (String regex : regexes) {
            // Whole-name, case-sensitive match: "Zom.*" matches "Zombie" but not "zombie".
            if (name.matches(regex)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void setProperties(@NotNull EasySection section) {
        setRegexes(section.getStringList("regexes"));
    }
}
