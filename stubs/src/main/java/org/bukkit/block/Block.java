// Stand-in for Bukkit's org.bukkit.block.Block: only the members JulySafe, its tests and the host call.
package org.bukkit.block;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.jetbrains.annotations.NotNull;

public interface Block {
    Material getType();

    void setType(@NotNull Material type);

    int getX();

    int getY();

    int getZ();

    World getWorld();

    Chunk getChunk();

    Location getLocation();

    Block getRelative(int modX, int modY, int modZ);

    // A snapshot of the block as it is now.
    BlockState getState();
}
