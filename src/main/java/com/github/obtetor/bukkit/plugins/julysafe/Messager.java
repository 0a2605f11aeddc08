/*
 * Turns message strings into colored text and delivers them to one command sender or broadcasts
 * them through the library. Every send and broadcast path funnels through handleMessage. It fills
 * the prefix placeholder from the Locale given at construction, then applies any caller
 * placeholders, then colors the result. The list variants handle each element in order and reject
 * lists that hold a null element.
 */
package com.github.obtetor.bukkit.plugins.julysafe;

import com.github.obtetor.bukkit.plugins.julysafe.locale.Locale;
import com.github.obtetor.mcsp.julylibrary.message.JulyMessage;
import com.github.obtetor.mcsp.julylibrary.text.JulyText;
import com.github.obtetor.mcsp.julylibrary.text.PlaceholderContainer;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Messager {
    /**
     * Source of the prefix text, which is looked up again on every handled message rather than
     * stored here.
     */
    private final Locale locale;

    public Messager(@NotNull Locale locale) {
        Preconditions.checkNotNull(locale, "locale cannot be null");
        this.locale = locale;
    }

    public void broadcastMessage(@NotNull String message, @Nullable PlaceholderContainer placeholderContainer) {
        Preconditions.checkNotNull(message, "message cannot be null");
        JulyMessage.broadcastColoredMessage(handleMessage(message, placeholderContainer));
    }

    public void sendMessages(@NotNull CommandSender sender, @NotNull List<@NotNull String> messages) {
        sendMessages(sender, messages, null);
    }

    public void sendMessages(@NotNull CommandSender sender, @NotNull List<@NotNull String> messages, @Nullable PlaceholderContainer placeholderContainer) {
        Preconditions.checkNotNull(sender, "sender cannot be null");
        Preconditions.checkNotNull(messages, "messages cannot be null");
        // A null element fails here with IllegalStateException before any message goes out, so a
        // bad list sends nothing rather than stopping partway.
        Preconditions.checkState(!messages.contains(null), "messages cannot contains null element");
        messages.forEach(s -> sendMessage(sender, s, placeholderContainer));
    }

    public void sendMessage(@NotNull CommandSender sender, @NotNull String message) {
        JulyMessage.sendColoredMessage(sender, handleMessage(message));
    }

    public void sendMessage(@NotNull CommandSender sender, @NotNull String message, @Nullable PlaceholderContainer placeholderContainer) {
        Preconditions.checkNotNull(sender, "sender cannot be null");
        Preconditions.checkNotNull(message, "message cannot be null");
        JulyMessage.sendColoredMessage(sender, handleMessage(message, placeholderContainer));
    }

    public void broadcastMessage(@NotNull String message) {
        Preconditions.checkNotNull(message, "message cannot be null");
        JulyMessage.broadcastColoredMessage(handleMessage(message));
    }

    public List<String> handleMessages(@NotNull List<@NotNull String> messages) {
        Preconditions.checkNotNull(messages, "messages cannot be null");
        Preconditions.checkState(!messages.contains(null), "messages cannot contains null element");

        // Results keep the input order with one output per input, and an empty list yields an
        // empty list.
        List<String> handledTexts  = new ArrayList<>();

        for (String text : messages) {
            handledTexts.add(handleMessage(text));
        }

        return handledTexts;
    }

    public String handleMessage(@NotNull String message) {
        return handleMessage(message, null);
    }

    /**
     * With a null container, only the prefix placeholder is replaced before coloring.
     */
    public String handleMessage(@NotNull String message, @Nullable PlaceholderContainer placeholderContainer) {
        Preconditions.checkNotNull(message, "message cannot be null");

        String result = JulyText.setPlaceholders(message, new PlaceholderContainer().add("prefix", locale.getString("prefix")));

        if (placeholderContainer != null) {
            result = JulyText.setPlaceholders(result, placeholderContainer);
        }

        // Coloring runs last, after both substitutions, so color codes inside the prefix or inside
        // placeholder values are translated too.
        return JulyText.getColoredText(result);
    }
}
