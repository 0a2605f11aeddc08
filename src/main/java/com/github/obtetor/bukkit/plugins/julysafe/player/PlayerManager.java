/*
 * Caches one Player per UUID and creates it on first lookup. Every later lookup for the same UUID,
 * whether by OfflinePlayer or by UUID, returns the same object and the flags stored on it.
 */
package com.github.obtetor.bukkit.plugins.julysafe.player;

import com.google.common.base.Preconditions;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.OfflinePlayer;
import org.jetbrains.annotations.NotNull;

public class PlayerManager {
    private final Map<UUID, Player> playerMap = new HashMap<>();

    public Player getPlayer(@NotNull OfflinePlayer bukkitPlayer) {
        Preconditions.checkNotNull(bukkitPlayer, "bukkitPlayer cannot be null");

        return getPlayer(bukkitPlayer.getUniqueId());
    }

    public Player getPlayer(@NotNull UUID uuid) {
        Preconditions.checkNotNull(uuid, "uuid cannot be null");

        // Lazy creation means a lookup with a non-null UUID never returns null.
        if (!playerMap.containsKey(uuid)) {
            playerMap.put(uuid, new Player(uuid));
        }

        return playerMap.get(uuid);
    }
}
