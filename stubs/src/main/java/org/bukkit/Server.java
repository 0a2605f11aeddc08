// Stand-in for Bukkit's org.bukkit.Server: only the members JulySafe, its tests and the host call.
package org.bukkit;

import java.util.Collection;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarFlag;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Server {
    PluginManager getPluginManager();

    BukkitScheduler getScheduler();

    Collection<? extends Player> getOnlinePlayers();

    ConsoleCommandSender getConsoleSender();

    BanList getBanList(@NotNull BanList.Type type);

    @Nullable
    World getWorld(@NotNull String name);

    List<World> getWorlds();

    boolean dispatchCommand(@NotNull CommandSender sender, @NotNull String commandLine);

    void shutdown();

    BossBar createBossBar(@Nullable String title, @NotNull BarColor color, @NotNull BarStyle style, @NotNull BarFlag... flags);

    String getVersion();

    String getBukkitVersion();

    Logger getLogger();
}
