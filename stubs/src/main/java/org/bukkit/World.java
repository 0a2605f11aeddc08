// Stand-in for Bukkit's org.bukkit.World: only the members JulySafe, its tests and the host call.
package org.bukkit;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

public interface World {
    String getName();

    List<Entity> getEntities();

    // Every chunk the world holds.
    Chunk[] getLoadedChunks();

    // Chunk coordinates, i.e. block coordinates >> 4.
    Chunk getChunkAt(int x, int z);

    Block getBlockAt(int x, int y, int z);

    Entity spawnEntity(@NotNull Location location, @NotNull EntityType type);

    Item dropItem(@NotNull Location location, @NotNull ItemStack item);
}
