// Stand-in for Bukkit's org.bukkit.BanList (1.16 form): only the members JulySafe, its tests and the host call.
package org.bukkit;

import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface BanList {
    enum Type {
        NAME,
        IP
    }

    // A null expires means forever; a null source means the server.
    BanEntry addBan(@NotNull String target, @Nullable String reason, @Nullable Date expires, @Nullable String source);

    boolean isBanned(@NotNull String target);
}
