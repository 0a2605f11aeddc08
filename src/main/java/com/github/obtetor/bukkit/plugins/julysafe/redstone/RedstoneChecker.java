/*
 * Contract for redstone limiters. An implementation is configured through its setters, given the
 * plugin through onEnabled, and then fed each BlockRedstoneEvent; getType names the
 * RedstoneCheckerType it was built as.
 */
package com.github.obtetor.bukkit.plugins.julysafe.redstone;

import com.github.obtetor.bukkit.plugins.julysafe.JulySafe;

import java.util.Collection;
import java.util.Set;

import org.bukkit.event.block.BlockRedstoneEvent;
import org.jetbrains.annotations.NotNull;

public interface RedstoneChecker {
    /**
     * Does nothing by default, so checkers that need plugin services must override it.
     */
    default void onEnabled(@NotNull JulySafe plugin) {}

    void onBlockRedstoneEvent(BlockRedstoneEvent e);

    int getResetInterval();

    void setResetInterval(int resetInterval);

    int getThreshold();

    void setThreshold(int threshold);

    int getBanDuration();

    void setBanDuration(int banDuration);

    int getNotifyInterval();

    void setNotifyInterval(int notifyInterval);

    double getBelowTps();

    void setBelowTps(double belowTps);

    void setBlockWhitelist(@NotNull Collection<String> blockWhitelist);

    Set<String> getBlockWhitelist();

    RedstoneCheckerType getType();
}
