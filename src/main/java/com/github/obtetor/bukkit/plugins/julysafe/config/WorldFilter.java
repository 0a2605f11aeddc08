/*
 * Reports whether a world's name fully matches any of the given regular expressions, stopping at
 * the first match.
 */
package com.github.obtetor.bukkit.plugins.julysafe.config;

import com.google.common.base.Preconditions;

import java.util.Collection;

import org.bukkit.World;
import org.jetbrains.annotations.NotNull;

public class WorldFilter {
    public static boolean isTargetWorld(@NotNull World world, @NotNull Collection<String> regexWorlds) {
        Preconditions.checkNotNull(world, "world cannot be null");
        Preconditions.checkNotNull(regexWorlds, "regexWorlds cannot be null");

        for (String regex : regexWorlds) {
            // String.matches needs the whole name to match: "world" matches world but not
            // world_nether, while "world.*" matches both. An empty collection gives false.
            if (world.getName().matches(regex)) {
                return true;
            }
        }

        return false;
    }
}
