/*
 * Shared settings store for redstone checkers. It keeps the checker's fixed type and the
 * configured intervals, threshold, ban duration, TPS cutoff and material whitelist, and validates
 * each value as it is set. Subclasses supply the event handling that reads these settings. A
 * failed check surfaces as IllegalStateException from Guava's checkState.
 */
package com.github.obtetor.bukkit.plugins.julysafe.redstone.impl;

import com.github.obtetor.bukkit.plugins.julysafe.redstone.RedstoneChecker;
import com.github.obtetor.bukkit.plugins.julysafe.redstone.RedstoneCheckerType;
import com.google.common.base.Preconditions;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public abstract class BaseRedstoneChecker implements RedstoneChecker {
    private final RedstoneCheckerType type;
    private int resetInterval;
    private int threshold;
    private int banDuration;
    private int notifyInterval;
    private double belowTps;
    /**
     * Null until setBlockWhitelist runs, so that setter must be called before getBlockWhitelist.
     */
    private Set<String> blockWhitelist;

    public BaseRedstoneChecker(@NotNull RedstoneCheckerType type) {
        Preconditions.checkNotNull(type, "type cannot be null");

        this.type = type;
    }

    @Override
    public void setBlockWhitelist(@NotNull Collection<String> blockWhitelist) {
        Preconditions.checkNotNull(blockWhitelist, "blockWhitelist cannot be null");
        Preconditions.checkState(!blockWhitelist.contains(null), "blockWhitelist cannot contains null element");

        // The values are copied into a new set, so later changes to the caller's collection have
        // no effect, and duplicates collapse.
        this.blockWhitelist = new HashSet<>(blockWhitelist);
    }

    @Override
    public Set<String> getBlockWhitelist() {
        // Returns a read-only view of the current set. A later setBlockWhitelist replaces the set,
        // so views taken earlier keep the old contents.
        return Collections.unmodifiableSet(blockWhitelist);
    }

    @Override
    public int getResetInterval() {
        return resetInterval;
    }

    @Override
    public void setResetInterval(int resetInterval) {
        Preconditions.checkState(resetInterval >= 0, "resetInterval must >= 0");

        this.resetInterval = resetInterval;
    }

    @Override
    public int getThreshold() {
        return threshold;
    }

    @Override
    public void setThreshold(int threshold) {
        Preconditions.checkState(threshold >= 0, "threshold must >= 0");
        this.threshold = threshold;
    }

    @Override
    public int getBanDuration() {
        return banDuration;
    }

    @Override
    public void setBanDuration(int banDuration) {
        // Unlike the other integer settings, zero is rejected here: a ban must have a positive
        // length.
        Preconditions.checkState(banDuration > 0, "banDuration must > 0");

        this.banDuration = banDuration;
    }

    @Override
    public int getNotifyInterval() {
        return notifyInterval;
    }

    @Override
    public void setNotifyInterval(int notifyInterval) {
        Preconditions.checkState(notifyInterval >= 0, "notifyInterval must >= 0");

        this.notifyInterval = notifyInterval;
    }

    @Override
    public double getBelowTps() {
        return belowTps;
    }

    @Override
    public void setBelowTps(double belowTps) {
        // Must be positive; checkers compare the server TPS against this cutoff.
        Preconditions.checkState(belowTps > 0, "belowTps must > 0");

        this.belowTps = belowTps;
    }

    @Override
    public RedstoneCheckerType getType() {
        return type;
    }
}
