/*
 * Sends a configured chat line to every online player on each countdown notification, with the
 * remaining seconds filled in. The text comes from the configuration section given to
 * setProperties and must be set before display runs.
 */
package com.github.obtetor.bukkit.plugins.julysafe.executor.countdown.notifaction.impl;

import com.github.obtetor.bukkit.plugins.julysafe.executor.countdown.notifaction.NotifactionContext;
import com.github.obtetor.bukkit.plugins.julysafe.executor.countdown.notifaction.NotifactionType;
import com.github.obtetor.bukkit.plugins.julysafe.yaml.EasySection;
import com.github.obtetor.mcsp.julylibrary.message.JulyMessage;
import com.google.common.base.Preconditions;

import org.bukkit.Bukkit;
import org.jetbrains.annotations.NotNull;

public class MessageCountdownNotification extends BaseCountdownNotification {
    private String message;

    public MessageCountdownNotification() {
        super(NotifactionType.MESSAGE);
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(@NotNull String message) {
        Preconditions.checkNotNull(message, "message cannot be null");
        this.message = message;
    }

    @Override
    public void setProperties(@NotNull EasySection section) {
        super.setProperties(section);
        // Takes the text from either the message or msg key; a null result fails setMessage's null
        // check with a NullPointerException.
        setMessage(section.getString(new String[]{"message", "msg"}));
    }

    @Override
    public void display(@NotNull NotifactionContext context) {
        Bukkit.getOnlinePlayers().forEach(player -> {
            // Formats again for each player; every player gets the same result, since it depends
            // only on the context.
            JulyMessage.sendColoredMessage(player, format(message, context));
        });
    }
}
