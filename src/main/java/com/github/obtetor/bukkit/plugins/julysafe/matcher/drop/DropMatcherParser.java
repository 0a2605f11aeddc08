/*
 * Builds a drop matcher from a configuration section. It reads the type name, creates the class
 * mapped to that name through its no-argument constructor, then applies the properties subsection.
 */
package com.github.obtetor.bukkit.plugins.julysafe.matcher.drop;

import com.github.obtetor.bukkit.plugins.julysafe.yaml.EasySection;
import com.google.common.base.Preconditions;

import java.util.Optional;

import org.jetbrains.annotations.NotNull;

public class DropMatcherParser {
    public static DropMatcher parse(@NotNull EasySection section) {
        Preconditions.checkNotNull(section, "section cannot be null");

        // The type string must equal an enum constant's name exactly, e.g. "LORE". A missing key
        // throws here, and an unknown name makes valueOf throw.
        DropMatcherType dropMatcherType = DropMatcherType.valueOf(Optional.ofNullable(section.getString("type")).orElseThrow(() -> new RuntimeException(section + " must contains type key")));
        Class<? extends DropMatcher> matcherClass = dropMatcherType.getMatcherClass();
        DropMatcher dropMatcher;

        try {
            // Reflection needs each mapped class to have an accessible no-argument constructor;
            // any failure is wrapped in a RuntimeException.
            dropMatcher = matcherClass.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("create drop matcher failed", e);
        }

        dropMatcher.setProperties(section.getSection("properties"));
        return dropMatcher;
    }
}
