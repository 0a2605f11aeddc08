// Stand-in for Bukkit's org.bukkit.Bukkit: static access to the current Server, only the members JulySafe, its tests and the host call.
package org.bukkit;

import com.google.common.base.Preconditions;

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

public final class Bukkit {
    private static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    // Unlike Bukkit, a later server replaces an earlier one: tests boot many.
    public static void setServer(@NotNull Server server) {
        Preconditions.checkNotNull(server, "server cannot be null");
        Bukkit.server = server;
    }

    /**
     * With no server set, every static call routed through here throws IllegalStateException; in
     * Bukkit the same calls fail with a NullPointerException.
     */
    private static Server server() {
        Preconditions.checkState(server != null, "no server has been set");
        return server;
    }

    public static PluginManager getPluginManager() {
        return server().getPluginManager();
    }

    public static BukkitScheduler getScheduler() {
        return server().getScheduler();
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return server().getOnlinePlayers();
    }

    public static ConsoleCommandSender getConsoleSender() {
        return server().getConsoleSender();
    }

    public static BanList getBanList(@NotNull BanList.Type type) {
        return server().getBanList(type);
    }

    @Nullable
    public static World getWorld(@NotNull String name) {
        return server().getWorld(name);
    }

    public static List<World> getWorlds() {
        return server().getWorlds();
    }

    public static boolean dispatchCommand(@NotNull CommandSender sender, @NotNull String commandLine) {
        return server().dispatchCommand(sender, commandLine);
    }

    public static void shutdown() {
        server().shutdown();
    }

    public static BossBar createBossBar(@Nullable String title, @NotNull BarColor color, @NotNull BarStyle style, @NotNull BarFlag... flags) {
        return server().createBossBar(title, color, style, flags);
    }

    public static String getVersion() {
        return server().getVersion();
    }

    public static String getBukkitVersion() {
        return server().getBukkitVersion();
    }

    public static Logger getLogger() {
        return server().getLogger();
    }
}
