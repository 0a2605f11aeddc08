/*
 * Builds an EntityTarget from a config section that must contain both an includes and an excludes
 * section, throwing a RuntimeException if either is absent. Every child section under each is
 * turned into one entity matcher by EntityMatcherParser.
 */
package com.github.obtetor.bukkit.plugins.julysafe.target.entity;

import com.github.obtetor.bukkit.plugins.julysafe.matcher.entity.EntityMatcher;
import com.github.obtetor.bukkit.plugins.julysafe.matcher.entity.EntityMatcherParser;
import com.github.obtetor.bukkit.plugins.julysafe.yaml.EasySection;
import com.google.common.base.Preconditions;

import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class EntityTargetParser {
    public static EntityTarget parse(@NotNull EasySection section) {
        Preconditions.checkNotNull(section, "section cannot be null");
        Set<EntityMatcher> includes = new HashSet<>();
        Set<EntityMatcher> excludes = new HashSet<>();
        EasySection includeSection = section.getSection("includes");
        EasySection excludeSection = section.getSection("excludes");

        if (includeSection == null) {
            throw new RuntimeException("missing includes");
        }

        if (excludeSection == null) {
            throw new RuntimeException("missing excludes");
        }

        for (EasySection easySection : includeSection.getSubSections()) {
            // Matchers equal by equals collapse into one in the HashSet; an includes section with
            // no children gives a target that matches no entity.
            includes.add(EntityMatcherParser.parse(easySection));
        }

        for (EasySection easySection : excludeSection.getSubSections()) {
            excludes.add(EntityMatcherParser.parse(easySection));
        }

        return new EntityTarget(includes, excludes);
    }
}
