// Stand-in for Bukkit's org.bukkit.OfflinePlayer: only the members JulySafe, its tests and the host call.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
    String getName();

    UUID getUniqueId();

    boolean isOp();

    void setOp(boolean value);
}
