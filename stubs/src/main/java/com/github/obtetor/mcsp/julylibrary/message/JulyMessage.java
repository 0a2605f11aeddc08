// Replacement for the maker's JulyLibrary JulyMessage, written from JulySafe's calls: coloured chat lines.
package com.github.obtetor.mcsp.julylibrary.message;

import com.github.obtetor.mcsp.julylibrary.text.JulyText;
import com.google.common.base.Preconditions;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

public class JulyMessage {
    public static void sendColoredMessage(@NotNull CommandSender sender, @NotNull String message) {
        Preconditions.checkNotNull(sender, "sender cannot be null");
        Preconditions.checkNotNull(message, "message cannot be null");
        sender.sendMessage(JulyText.getColoredText(message));
    }

    /**
     * Every online player and the console.
     */
    public static void broadcastColoredMessage(@NotNull String message) {
        Preconditions.checkNotNull(message, "message cannot be null");
        Bukkit.getOnlinePlayers().forEach(player -> sendColoredMessage(player, message));
        sendColoredMessage(Bukkit.getConsoleSender(), message);
    }
}
