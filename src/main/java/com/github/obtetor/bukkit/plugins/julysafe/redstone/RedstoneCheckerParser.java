/*
 * Builds a RedstoneChecker from a configuration section. The type key picks the implementation
 * class, which is instantiated reflectively and then filled from the remaining keys through its
 * validating setters.
 */
package com.github.obtetor.bukkit.plugins.julysafe.redstone;

import com.github.obtetor.bukkit.plugins.julysafe.yaml.EasySection;
import com.google.common.base.Preconditions;

import java.util.Collections;

import org.jetbrains.annotations.NotNull;

public class RedstoneCheckerParser {
    public static RedstoneChecker parse(@NotNull EasySection section) {
        Preconditions.checkNotNull(section, "section cannot be null");

        RedstoneCheckerType type = section.getEnum("type", RedstoneCheckerType.class);
        Class<? extends RedstoneChecker> checkerClass = type.getCheckerClass();
        RedstoneChecker redstoneChecker;

        try {
            // Needs an accessible no-argument constructor. Reflective failures are rethrown
            // unchecked, so a bad type aborts parsing.
            redstoneChecker = checkerClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }

        // Each setter range-checks its value, so an out-of-range entry such as a ban_duration of 0
        // throws IllegalStateException here.
        redstoneChecker.setResetInterval(section.getInt("reset_interval"));
        redstoneChecker.setThreshold(section.getInt("threshold"));
        redstoneChecker.setBanDuration(section.getInt("ban_duration"));
        redstoneChecker.setNotifyInterval(section.getInt("notify_interval"));
        redstoneChecker.setBelowTps(section.getDouble("below_tps"));
        // A missing block_whitelist gives an empty whitelist.
        redstoneChecker.setBlockWhitelist(section.getStringList("block_whitelist", Collections.emptyList()));
        return redstoneChecker;
    }
}
