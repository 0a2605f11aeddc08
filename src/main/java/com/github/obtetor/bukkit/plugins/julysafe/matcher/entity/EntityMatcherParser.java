/*
 * Builds an entity matcher from a config section. It maps the "type" value to an
 * EntityMatcherType, creates that type's class through its no-argument constructor, then passes
 * the "properties" subsection to the new matcher's setProperties.
 */
package com.github.obtetor.bukkit.plugins.julysafe.matcher.entity;

import com.github.obtetor.bukkit.plugins.julysafe.yaml.EasySection;
import com.google.common.base.Preconditions;

import java.util.Optional;

import org.jetbrains.annotations.NotNull;

public class EntityMatcherParser {
    public static EntityMatcher parse(@NotNull EasySection section) {
        Preconditions.checkNotNull(section, "section cannot be null");

        // valueOf is case-sensitive, so "NAME" works but "name" throws IllegalArgumentException. A
        // missing type key throws RuntimeException instead.
        EntityMatcherType entityMatcherType = EntityMatcherType.valueOf(Optional.ofNullable(section.getString("type")).orElseThrow(() -> new RuntimeException(section + " must contains type key")));
        Class<? extends EntityMatcher> matcherClass = entityMatcherType.getMatcherClass();
        EntityMatcher entityMatcher;

        try {
            // Needs a public no-argument constructor; any failure is rethrown wrapped.
            entityMatcher = matcherClass.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("create entity matcher failed", e);
        }

        entityMatcher.setProperties(section.getSection("properties"));
        return entityMatcher;
    }
}
