/*
 * Holds plugin-side state for one player, keyed by a UUID that is checked non-null at construction
 * and never changes, plus a mutable entity-helper flag.
 */
package com.github.obtetor.bukkit.plugins.julysafe.player;

import com.google.common.base.Preconditions;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;

public class Player {
    private final UUID uuid;
    /**
     * Starts false, like any uninitialised Java boolean field, until setEntityHelperEnabled is
     * called.
     */
    private boolean entityHelperEnabled;

    public Player(@NotNull UUID uuid) {
        Preconditions.checkNotNull(uuid, "uuid cannot be null");

        this.uuid = uuid;
    }

    public UUID getUuid() {
        return uuid;
    }

    public boolean isEntityHelperEnabled() {
        return entityHelperEnabled;
    }

    public void setEntityHelperEnabled(boolean entityHelperEnabled) {
        this.entityHelperEnabled = entityHelperEnabled;
    }
}
