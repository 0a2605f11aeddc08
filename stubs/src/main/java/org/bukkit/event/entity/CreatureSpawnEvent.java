// Stand-in for Bukkit's org.bukkit.event.entity.CreatureSpawnEvent: a living entity spawns; it uses EntitySpawnEvent's HandlerList.
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;
import org.jetbrains.annotations.NotNull;

public class CreatureSpawnEvent extends EntitySpawnEvent {

    /**
     * spawnReason is dropped here, unlike Bukkit's getSpawnReason.
     */
    public CreatureSpawnEvent(@NotNull LivingEntity spawnee, @NotNull SpawnReason spawnReason) {
        super(spawnee);
    }

    @Override
    @NotNull
    public LivingEntity getEntity() {
        return (LivingEntity) entity;
    }

    public enum SpawnReason {
        NATURAL,
        SPAWNER,
        CUSTOM,
        SPAWNER_EGG,
        BREEDING
    }
}
