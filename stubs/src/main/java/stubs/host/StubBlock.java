// The host's org.bukkit.block.Block: a position in a world with a type, one object per position.
package stubs.host;

import com.google.common.base.Preconditions;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.jetbrains.annotations.NotNull;

public class StubBlock implements Block {
    private final StubWorld world;
    private final int x;
    private final int y;
    private final int z;
    /**
     * Each block starts as AIR in this stub, whereas a real world's blocks come from its generator
     * or saved data.
     */
    private Material type = Material.AIR;

    StubBlock(StubWorld world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public Material getType() {
        return type;
    }

    @Override
    public void setType(@NotNull Material type) {
        // Only the type is stored; Bukkit's setType(Material) also applies physics to neighbouring
        // blocks.
        Preconditions.checkNotNull(type, "type cannot be null");
        this.type = type;
    }

    @Override
    public int getX() {
        return x;
    }

    @Override
    public int getY() {
        return y;
    }

    @Override
    public int getZ() {
        return z;
    }

    @Override
    public World getWorld() {
        return world;
    }

    @Override
    public Chunk getChunk() {
        return world.getChunkAt(x >> 4, z >> 4);
    }

    @Override
    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    @Override
    public Block getRelative(int modX, int modY, int modZ) {
        return world.getBlockAt(x + modX, y + modY, z + modZ);
    }

    // Keeps the type the block has now.
    @Override
    public BlockState getState() {
        Material snapshot = type;

        return new BlockState() {
            @Override
            public Block getBlock() {
                return StubBlock.this;
            }

            @Override
            public Material getType() {
                return snapshot;
            }
        };
    }

    @Override
    public String toString() {
        return "StubBlock{world=" + world.getName() + ",x=" + x + ",y=" + y + ",z=" + z + ",type=" + type + "}";
    }
}
