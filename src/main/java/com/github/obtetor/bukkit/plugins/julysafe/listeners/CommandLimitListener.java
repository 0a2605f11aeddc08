/*
 * Player command listener that blocks blacklisted commands. Players with the bypass permission are
 * let through. Otherwise the command name is taken from the raw message and compared against the
 * blacklist ignoring case. On a match the command is cancelled, the player gets the deny message
 * with the name filled in, and the full line is logged.
 */
package com.github.obtetor.bukkit.plugins.julysafe.listeners;

import com.github.obtetor.bukkit.plugins.julysafe.JulySafe;
import com.github.obtetor.bukkit.plugins.julysafe.Permissions;
import com.github.obtetor.bukkit.plugins.julysafe.config.module.CommandLimitModule;
import com.github.obtetor.mcsp.julylibrary.text.PlaceholderContainer;
import com.google.common.base.Preconditions;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.jetbrains.annotations.NotNull;

/**
 * Refuses a player's command whose name, the first word after "/", is in the blacklist, in any case.
 */
public class CommandLimitListener implements Listener {
    private final JulySafe plugin;
    private final CommandLimitModule config;

    public CommandLimitListener(@NotNull JulySafe plugin) {
        Preconditions.checkNotNull(plugin, "plugin cannot be null");
        this.plugin = plugin;
        this.config = plugin.getPluginConfig().getModule(CommandLimitModule.class);
    }

    @EventHandler
    public void onPlayerCommandPreprocessEvent(PlayerCommandPreprocessEvent e) {
        Player p = e.getPlayer();

        if (Permissions.BY_PASS_COMMAND_LIMIT.hasPermission(p)) {
            return;
        }

        // Drops the leading "/" and keeps the first space-separated word, e.g. "/tp Alex Steve"
        // gives "tp"; a prefixed name such as "plugin:cmd" stays whole and must be listed that
        // way.
        String command = e.getMessage().substring(1).split(" ")[0];

        // equalsIgnoreCase lets "TP" match a blacklist entry "tp".
        if (config.getBlacklist().stream().anyMatch(command::equalsIgnoreCase)) {
            e.setCancelled(true);
            plugin.getMessager().sendMessage(p, plugin.getLocale().getString("command_limit.deny"), new PlaceholderContainer().add("command", command));
            // Logs the whole message with its arguments, not just the command name.
            plugin.getJulyLogger().debug(String.format("[command_limit] [deny] player_name = %s, command = %s", p.getName(), e.getMessage()));
        }
    }
}
