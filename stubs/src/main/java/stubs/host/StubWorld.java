// The host's org.bukkit.World: its entities, and blocks and chunks made on first use (one object each).
package stubs.host;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

/**
 * Keeps one block and one chunk object per coordinate, each made on first use and never dropped,
 * so getLoadedChunks lists every chunk ever touched, unlike a Bukkit server, which unloads chunks.
 */
public class StubWorld implements World {
    private final StubServer server;
    private final String name;
    private final List<StubEntity> entities = new ArrayList<>();
    private final Map<List<Integer>, StubBlock> blocks = new HashMap<>();
    private final Map<List<Integer>, StubChunk> chunks = new LinkedHashMap<>();

    StubWorld(StubServer server, String name) {
        this.server = server;
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    // The entities added and not removed, players included.
    @Override
    public List<Entity> getEntities() {
        return new ArrayList<>(entities);
    }

    // Every chunk made so far (by getChunkAt, a block or an entity in it).
    @Override
    public Chunk[] getLoadedChunks() {
        return chunks.values().toArray(new Chunk[0]);
    }

    @Override
    public StubChunk getChunkAt(int x, int z) {
        return chunks.computeIfAbsent(List.of(x, z), key -> new StubChunk(this, x, z));
    }

    // AIR until setType.
    @Override
    public StubBlock getBlockAt(int x, int y, int z) {
        getChunkAt(x >> 4, z >> 4);
        return blocks.computeIfAbsent(List.of(x, y, z), key -> new StubBlock(this, x, y, z));
    }

    // DROPPED_ITEM gives an Item of one STONE; other types a LivingEntity, added unless its CreatureSpawnEvent is cancelled.
    @Override
    public Entity spawnEntity(@NotNull Location location, @NotNull EntityType type) {
        Preconditions.checkNotNull(location, "location cannot be null");
        Preconditions.checkNotNull(type, "type cannot be null");
        Preconditions.checkArgument(type != EntityType.PLAYER, "players join through StubServer.addPlayer");

        if (type == EntityType.DROPPED_ITEM) {
            return dropItem(location, new ItemStack(Material.STONE));
        }

        StubLivingEntity entity = new StubLivingEntity(type, here(location));
        CreatureSpawnEvent event = new CreatureSpawnEvent(entity, CreatureSpawnEvent.SpawnReason.CUSTOM);
        server.getPluginManager().callEvent(event);

        if (!event.isCancelled()) {
            addEntity(entity);
        }

        return entity;
    }

    // No event, as for items dropped by the server itself.
    @Override
    public Item dropItem(@NotNull Location location, @NotNull ItemStack item) {
        Preconditions.checkNotNull(location, "location cannot be null");
        Preconditions.checkNotNull(item, "item cannot be null");
        StubItem entity = new StubItem(here(location), item);
        addEntity(entity);
        return entity;
    }

    private Location here(Location location) {
        return new Location(this, location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());
    }

    void addEntity(StubEntity entity) {
        Location location = entity.getLocation();
        getChunkAt(location.getBlockX() >> 4, location.getBlockZ() >> 4);
        entities.add(entity);
        entity.setValid(true);
    }

    void removeEntity(StubEntity entity) {
        entities.remove(entity);
        entity.setValid(false);
    }

    @Override
    public String toString() {
        return "StubWorld{name=" + name + "}";
    }
}
