/*
 * Each run checks every online player for operator status or creative mode that the module's
 * whitelists do not allow. An unlisted operator loses operator status. Otherwise, a creative
 * player missing from the creative whitelist is switched to survival. Either case then goes
 * through kickAndBan, which adds a name ban, kicks the player with the localized 'ban' message and
 * logs the name, UUID and reason.
 */
package com.github.obtetor.bukkit.plugins.julysafe.tasks;

import com.github.obtetor.bukkit.plugins.julysafe.JulySafe;
import com.github.obtetor.bukkit.plugins.julysafe.Messager;
import com.github.obtetor.bukkit.plugins.julysafe.config.module.IllegalPlayerLimitModule;
import com.github.obtetor.bukkit.plugins.julysafe.locale.LocaleNode;
import com.github.obtetor.mcsp.julylibrary.logger.Logger;
import com.google.common.base.Preconditions;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class IllegalPlayerLimitTask extends BukkitRunnable {
    private final IllegalPlayerLimitModule config;
    private final Messager messager;
    private final LocaleNode localeNode;
    private final Logger logger;

    public IllegalPlayerLimitTask(@NotNull JulySafe plugin) {
        Preconditions.checkNotNull(plugin, "plugin cannot be null");

        // The collaborators are fetched once here and reused on every run.
        this.config = plugin.getPluginConfig().getModule(IllegalPlayerLimitModule.class);
        this.messager = plugin.getMessager();
        this.localeNode = plugin.getLocale();
        this.logger = plugin.getJulyLogger();
    }

    @Override
    public void run() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            // Whitelists are matched by exact player name. A whitelisted operator falls through to
            // the creative check.
            if (player.isOp() && !config.getOpWhitelist().contains(player.getName())) {
                player.setOp(false);
                kickAndBan(player, "illegal op");
            } else if (player.getGameMode() == GameMode.CREATIVE) {
                if (!config.getCreativeModeWhitelist().contains(player.getName())) {
                    player.setGameMode(GameMode.SURVIVAL);
                    kickAndBan(player, "illegal creative");
                }
            }
        }
    }

    private void kickAndBan(@NotNull Player player, @Nullable String reason) {
        Preconditions.checkNotNull(player, "player cannot be null");
        Preconditions.checkNotNull(reason, "reason cannot be null");

        // The two nulls leave the ban with no expiry and no source. In Bukkit's BanList, a null
        // expiry makes the ban permanent.
        Bukkit.getBanList(BanList.Type.NAME).addBan(player.getName(), messager.handleMessage(localeNode.getString("ban")), null, null);
        player.kickPlayer(messager.handleMessage(localeNode.getString("ban")));
        logger.info(String.format("[illegal_player_limit] [ban] name = '%s', uuid = '%s', reason = '%s'.", player.getName(), player.getUniqueId(), reason));
    }
}
