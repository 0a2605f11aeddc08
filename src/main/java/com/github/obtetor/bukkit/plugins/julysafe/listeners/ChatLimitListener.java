/*
 * Chat listener that enforces a minimum gap between a player's messages and handles configured bad
 * words. Players with the bypass permission are not checked or recorded. A message is accepted
 * when it is the player's first or arrives at least the interval after the last accepted one. Its
 * time is then stored, and each bad word either cancels the message or is replaced in it.
 */
package com.github.obtetor.bukkit.plugins.julysafe.listeners;

import com.github.obtetor.bukkit.plugins.julysafe.JulySafe;
import com.github.obtetor.bukkit.plugins.julysafe.Permissions;
import com.github.obtetor.bukkit.plugins.julysafe.config.module.ChatLimitModule;
import com.github.obtetor.mcsp.julylibrary.text.PlaceholderContainer;
import com.google.common.base.Preconditions;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.jetbrains.annotations.NotNull;

/**
 * Cancels a message sent sooner than interval seconds after the player's last one, and cancels or
 * censors a message with a bad word. Chat events come off the main thread, hence the concurrent map.
 */
public class ChatLimitListener implements Listener {
    private final JulySafe plugin;
    private final ChatLimitModule config;
    /**
     * Time in milliseconds of each player's last accepted message, keyed by UUID.
     */
    private final Map<UUID, Long> lastChatMap = new ConcurrentHashMap<>();

    public ChatLimitListener(@NotNull JulySafe plugin) {
        Preconditions.checkNotNull(plugin, "plugin cannot be null");
        this.plugin = plugin;
        this.config = plugin.getPluginConfig().getModule(ChatLimitModule.class);
    }

    @EventHandler
    public void onAsyncPlayerChatEvent(AsyncPlayerChatEvent e) {
        Player p = e.getPlayer();

        if (Permissions.BY_PASS_CHAT_LIMIT.hasPermission(p)) {
            return;
        }

        // The interval is in seconds and timestamps are in milliseconds, e.g. interval 3 with last
        // 10000 and now 12500 gives 2500 < 3000, so the message is refused.
        long now = System.currentTimeMillis();
        Long last = lastChatMap.get(p.getUniqueId());

        // Only messages let through count as the player's last.
        if (last != null && now - last < config.getInterval() * 1000L) {
            e.setCancelled(true);
            plugin.getMessager().sendMessage(p, plugin.getLocale().getString("chat_limit.too_fast"), new PlaceholderContainer().add("interval", String.valueOf(config.getInterval())));
            return;
        }

        // Stored before the bad-word check, so a message later cancelled for a bad word still
        // starts a new interval.
        lastChatMap.put(p.getUniqueId(), now);

        String message = e.getMessage();

        for (String badWord : config.getBadWords()) {
            // A case-sensitive substring test, so "Bad" does not match the word "bad".
            if (!message.contains(badWord)) {
                continue;
            }

            if (config.isCancelled()) {
                e.setCancelled(true);
                plugin.getMessager().sendMessage(p, plugin.getLocale().getString("chat_limit.bad_word"));
                plugin.getJulyLogger().debug(String.format("[chat_limit] [cancel] player_name = %s, message = %s", p.getName(), message));
                return;
            }

            // Every occurrence is replaced, and later bad words are checked against the already
            // censored text.
            message = message.replace(badWord, config.getReplaceString());
        }

        // Set even when nothing was replaced, which leaves the text unchanged.
        e.setMessage(message);
    }
}
