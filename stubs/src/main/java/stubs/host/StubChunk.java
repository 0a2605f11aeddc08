// The host's org.bukkit.Chunk: a 16x16 column of a world, one object per coordinates.
package stubs.host;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;

public class StubChunk implements Chunk {
    private final StubWorld world;
    private final int x;
    private final int z;

    StubChunk(StubWorld world, int x, int z) {
        this.world = world;
        this.x = x;
        this.z = z;
    }

    @Override
    public int getX() {
        return x;
    }

    @Override
    public int getZ() {
        return z;
    }

    @Override
    public World getWorld() {
        return world;
    }

    // The world's entities standing in this chunk.
    @Override
    public Entity[] getEntities() {
        return world.getEntities().stream().filter(entity -> {
            Location location = entity.getLocation();
            return location.getBlockX() >> 4 == x && location.getBlockZ() >> 4 == z;
        }).toArray(Entity[]::new);
    }

    @Override
    public String toString() {
        return "StubChunk{world=" + world.getName() + ",x=" + x + ",z=" + z + "}";
    }
}
