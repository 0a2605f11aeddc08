// Stand-in for Bukkit's org.bukkit.event.entity.EntityEvent: an event about an entity.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;
import org.jetbrains.annotations.NotNull;

public abstract class EntityEvent extends Event {
    protected Entity entity;

    public EntityEvent(@NotNull Entity what) {
        this.entity = what;
    }

    @NotNull
    public Entity getEntity() {
        return entity;
    }
}
