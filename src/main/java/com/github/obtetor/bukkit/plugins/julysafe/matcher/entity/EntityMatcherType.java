/*
 * Lists the entity matcher kinds a config "type" value may name. Each constant is bound to the
 * class the parser creates for it, so the constant's exact upper-case name is the string a config
 * must use.
 */
package com.github.obtetor.bukkit.plugins.julysafe.matcher.entity;

import com.github.obtetor.bukkit.plugins.julysafe.matcher.entity.impl.ClassEntityMatcher;
import com.github.obtetor.bukkit.plugins.julysafe.matcher.entity.impl.CustomNameEntityMatcher;
import com.github.obtetor.bukkit.plugins.julysafe.matcher.entity.impl.EnumEntityMatcher;
import com.github.obtetor.bukkit.plugins.julysafe.matcher.entity.impl.MetadataEntityMatcher;
import com.github.obtetor.bukkit.plugins.julysafe.matcher.entity.impl.NameEntityMatcher;
import com.google.common.base.Preconditions;

import org.jetbrains.annotations.NotNull;

public enum EntityMatcherType {
    CLASS(ClassEntityMatcher.class),
    NAME(NameEntityMatcher.class),
    ENUM(EnumEntityMatcher.class),
    METADATA(MetadataEntityMatcher.class),
    CUSTOM_NAME(CustomNameEntityMatcher.class);

    /**
     * Created reflectively by the parser, so each bound class needs a public no-argument
     * constructor.
     */
    private final Class<? extends EntityMatcher> matcherClass;

    EntityMatcherType(@NotNull Class<? extends EntityMatcher> matcherClass) {
        // Fails fast with a NullPointerException during enum initialisation rather than later,
        // when the parser tries to create the class.
        Preconditions.checkNotNull(matcherClass, "matcherClass cannot be null");
        this.matcherClass = matcherClass;
    }


    public Class<? extends EntityMatcher> getMatcherClass() {
        return matcherClass;
    }
}
