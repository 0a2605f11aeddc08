/*
 * Base for countdown notifications: it keeps the fixed notification kind that each subclass passes
 * to its constructor. It also offers a format helper that subclasses call at display time to put
 * the current countdown seconds into their configured text.
 */
package com.github.obtetor.bukkit.plugins.julysafe.executor.countdown.notifaction.impl;

import com.github.obtetor.bukkit.plugins.julysafe.executor.countdown.notifaction.CountdownNotification;
import com.github.obtetor.bukkit.plugins.julysafe.executor.countdown.notifaction.NotifactionContext;
import com.github.obtetor.bukkit.plugins.julysafe.executor.countdown.notifaction.NotifactionType;
import com.github.obtetor.bukkit.plugins.julysafe.sealable.BaseSealable;
import com.github.obtetor.mcsp.julylibrary.text.JulyText;
import com.github.obtetor.mcsp.julylibrary.text.PlaceholderContainer;
import com.google.common.base.Preconditions;

import org.jetbrains.annotations.NotNull;

public abstract class BaseCountdownNotification extends BaseSealable implements CountdownNotification {
    private final NotifactionType type;

    public BaseCountdownNotification(@NotNull NotifactionType type) {
        this.type = type;
    }

    @Override
    public NotifactionType getType() {
        return type;
    }

    protected static String format(@NotNull String format, @NotNull NotifactionContext context) {
        Preconditions.checkNotNull(format, "format cannot be null");
        Preconditions.checkNotNull(context, "context cannot be null");
        // Builds a new placeholder set on each call that maps the name current to the seconds as a
        // decimal string, so with 5 seconds left that placeholder becomes 5. A null argument
        // throws NullPointerException before any formatting.
        return JulyText.setPlaceholders(format, new PlaceholderContainer().add("current", String.valueOf(context.getCurrentCountdownSeconds())));
    }
}
