package com.github.obtetor.bukkit.plugins.julysafe.target;

import com.github.obtetor.bukkit.plugins.julysafe.matcher.Matcher;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Decides, from include and exclude matchers, whether an object is a target.
 */
public interface Target<T1 extends Matcher, T2> {
    Set<T1> getIncludes();

    Set<T1> getExcludes();

    boolean isTarget(@NotNull T2 matchObject);
}
