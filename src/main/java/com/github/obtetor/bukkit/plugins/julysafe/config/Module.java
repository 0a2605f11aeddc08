/*
 * Contract for config modules: an enabled flag plus an onEnable hook that does nothing by default.
 */
package com.github.obtetor.bukkit.plugins.julysafe.config;

import com.github.obtetor.bukkit.plugins.julysafe.JulySafe;

import org.jetbrains.annotations.NotNull;

public interface Module {
    boolean isEnabled();

    default void onEnable(@NotNull JulySafe plugin) {

    }
}
