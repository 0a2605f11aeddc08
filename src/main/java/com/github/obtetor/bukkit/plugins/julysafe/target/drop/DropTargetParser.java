/*
 * Builds a DropTarget from a config section that must contain both an includes and an excludes
 * section, throwing a RuntimeException if either is absent. Every child section under each is
 * turned into one drop matcher by DropMatcherParser.
 */
package com.github.obtetor.bukkit.plugins.julysafe.target.drop;

import com.github.obtetor.bukkit.plugins.julysafe.matcher.drop.DropMatcher;
import com.github.obtetor.bukkit.plugins.julysafe.matcher.drop.DropMatcherParser;
import com.github.obtetor.bukkit.plugins.julysafe.yaml.EasySection;
import com.google.common.base.Preconditions;

import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class DropTargetParser {
    public static DropTarget parse(@NotNull EasySection section) {
        Preconditions.checkNotNull(section, "section cannot be null");
        Set<DropMatcher> includes = new HashSet<>();
        Set<DropMatcher> excludes = new HashSet<>();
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
            // no children gives a target that matches nothing.
            includes.add(DropMatcherParser.parse(easySection));
        }

        for (EasySection easySection : excludeSection.getSubSections()) {
            excludes.add(DropMatcherParser.parse(easySection));
        }

        return new DropTarget(includes, excludes);
    }
}
