// Stand-in for Bukkit's org.bukkit.boss.BossBar: only the members JulySafe, its tests and the host call.
package org.bukkit.boss;

import java.util.List;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface BossBar {
    String getTitle();

    void setTitle(@Nullable String title);

    double getProgress();

    // Throws IllegalArgumentException outside 0..1.
    void setProgress(double progress);

    void addPlayer(@NotNull Player player);

    void removePlayer(@NotNull Player player);

    void removeAll();

    List<Player> getPlayers();
}
