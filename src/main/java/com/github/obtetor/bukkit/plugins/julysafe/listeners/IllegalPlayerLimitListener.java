/*
 * Players who were operators when they quit can be deopped and can be switched to survival mode.
 * Each step has its own flag in the module config, which is fetched once in the constructor. Each
 * step that runs is logged at debug level.
 */
package com.github.obtetor.bukkit.plugins.julysafe.listeners;

import com.github.obtetor.bukkit.plugins.julysafe.JulySafe;
import com.github.obtetor.bukkit.plugins.julysafe.config.module.IllegalPlayerLimitModule;
import com.github.obtetor.mcsp.julylibrary.logger.Logger;
import com.google.common.base.Preconditions;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.jetbrains.annotations.NotNull;

public class IllegalPlayerLimitListener implements Listener {
    private final IllegalPlayerLimitModule config;
    private final Logger logger;

    public IllegalPlayerLimitListener(@NotNull JulySafe plugin) {
        Preconditions.checkNotNull(plugin, "plugin cannot be null");
        // The module is looked up only once, but its flags are read again on every quit, so flag
        // changes on this same module object take effect without re-registering.
        this.config = plugin.getPluginConfig().getModule(IllegalPlayerLimitModule.class);
        this.logger = plugin.getJulyLogger();
    }

    @EventHandler
    public void onPlayerQuitEvent(PlayerQuitEvent e) {
        Player p = e.getPlayer();
        // Read once, before the deop step, so an op is also put in survival.
        boolean op = p.isOp();

        // Non-operators skip both steps. An operator with both flags on is deopped first and then
        // switched to survival.
        if (op && config.isDeopOnQuit()) {
            p.setOp(false);
            logger.debug(String.format("[illegal_player_limit] [deop_on_quit] player = %s", p));
        }

        if (op && config.isSetSurvivalModeOnQuit()) {
            p.setGameMode(GameMode.SURVIVAL);
            logger.debug(String.format("[illegal_player_limit] [set_survival_mode_on_quit] player = %s", p));
        }
    }
}
