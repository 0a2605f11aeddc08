/*
 * Decides whether an object is a target using two matcher sets: it is rejected if any exclude
 * matcher matches, and otherwise accepted only if some include matcher matches. Both sets are
 * copied on construction, so later changes to the caller's sets have no effect here, and the
 * getters return read-only views.
 */
package com.github.obtetor.bukkit.plugins.julysafe.target;

import com.github.obtetor.bukkit.plugins.julysafe.matcher.Matcher;
import com.google.common.base.Preconditions;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class BaseTarget<T1 extends Matcher, T2> implements Target<T1, T2> {
    private final Set<T1> includes;
    private final Set<T1> excludes;

    public BaseTarget(@NotNull Set<T1> includes, @NotNull Set<T1> excludes) {
        Preconditions.checkNotNull(includes, "includes cannot be null");
        Preconditions.checkNotNull(excludes, "excludes cannot be null");
        Preconditions.checkState(!includes.contains(null), "includes cannot contains null element");
        Preconditions.checkState(!excludes.contains(null), "excludes cannot contains null element");
        this.includes = new HashSet<>(includes);
        this.excludes = new HashSet<>(excludes);
    }

    @Override
    public Set<T1> getIncludes() {
        return Collections.unmodifiableSet(this.includes);
    }

    @Override
    public Set<T1> getExcludes() {
        return Collections.unmodifiableSet(this.excludes);
    }

    @Override
    public boolean isTarget(@NotNull T2 matchObject) {
        // 先处理排除目标
        for (T1 matcher : excludes) {
            // Excludes are checked first, so an object matched by both sets is never a target.
            if (matcher.match(matchObject)) {
                return false;
            }
        }

        for (T1 matcher : includes) {
            if (matcher.match(matchObject)) {
                return true;
            }
        }

        // Reached when nothing in includes matches, including when includes is empty.
        return false;
    }
}
