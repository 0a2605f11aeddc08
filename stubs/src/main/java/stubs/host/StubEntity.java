// The host's org.bukkit.entity.Entity: a type, a place in a world, a custom name and metadata.
package stubs.host;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.metadata.MetadataValue;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class StubEntity implements Entity {
    private final EntityType type;
    private final UUID uniqueId;
    private final Map<String, List<MetadataValue>> metadata = new HashMap<>();
    private Location location;
    private String customName;
    private boolean valid;

    StubEntity(EntityType type, UUID uniqueId, Location location) {
        this.type = type;
        this.uniqueId = uniqueId;
        this.location = location;
    }

    @Override
    public EntityType getType() {
        return type;
    }

    // The type's readable name, e.g. "Zombie" or "Armor Stand".
    @Override
    public String getName() {
        // Always built from the type, even when a custom name is set, whereas Bukkit's getName
        // gives the custom name when there is one.
        return Arrays.stream(type.name().split("_"))
                .map(word -> word.charAt(0) + word.substring(1).toLowerCase(Locale.ROOT))
                .collect(Collectors.joining(" "));
    }

    @Override
    @Nullable
    public String getCustomName() {
        return customName;
    }

    @Override
    public void setCustomName(@Nullable String name) {
        this.customName = name;
    }

    @Override
    public Location getLocation() {
        // Returns the stored Location itself, so changing it moves the entity; Bukkit hands out a
        // fresh copy on each call.
        return location;
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    // Takes the entity out of its world for good.
    @Override
    public void remove() {
        if (valid) {
            ((StubWorld) getWorld()).removeEntity(this);
        }
    }

    @Override
    public boolean isValid() {
        return valid;
    }

    void setValid(boolean valid) {
        this.valid = valid;
    }

    @Override
    public void setMetadata(@NotNull String metadataKey, @NotNull MetadataValue newMetadataValue) {
        Preconditions.checkNotNull(metadataKey, "metadataKey cannot be null");
        Preconditions.checkNotNull(newMetadataValue, "newMetadataValue cannot be null");
        List<MetadataValue> values = metadata.computeIfAbsent(metadataKey, key -> new ArrayList<>());
        values.removeIf(value -> value.getOwningPlugin() == newMetadataValue.getOwningPlugin());
        values.add(newMetadataValue);
    }

    @Override
    public boolean hasMetadata(@NotNull String metadataKey) {
        Preconditions.checkNotNull(metadataKey, "metadataKey cannot be null");
        return !metadata.getOrDefault(metadataKey, List.of()).isEmpty();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{type=" + type + ",location=" + location + "}";
    }
}
