// Stand-in for Bukkit's org.bukkit.Chunk: only the members JulySafe, its tests and the host call.
package org.bukkit;

import org.bukkit.entity.Entity;

public interface Chunk {
    int getX();

    int getZ();

    World getWorld();

    Entity[] getEntities();
}
