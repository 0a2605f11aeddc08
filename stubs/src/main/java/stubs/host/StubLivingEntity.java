// The host's org.bukkit.entity.LivingEntity: a mob made by StubWorld.spawnEntity.
package stubs.host;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;

public class StubLivingEntity extends StubEntity implements LivingEntity {
    StubLivingEntity(EntityType type, Location location) {
        this(type, UUID.randomUUID(), location);
    }

    StubLivingEntity(EntityType type, UUID uniqueId, Location location) {
        super(type, uniqueId, location);
    }
}
