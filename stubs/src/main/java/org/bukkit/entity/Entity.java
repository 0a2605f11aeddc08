// Stand-in for Bukkit's org.bukkit.entity.Entity: only the members JulySafe, its tests and the host call.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.metadata.Metadatable;
import org.jetbrains.annotations.Nullable;

public interface Entity extends Metadatable {
    EntityType getType();

    String getName();

    @Nullable
    String getCustomName();

    void setCustomName(@Nullable String name);

    Location getLocation();

    World getWorld();

    UUID getUniqueId();

    void remove();

    boolean isValid();
}
