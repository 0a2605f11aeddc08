/*
 * Maps each notification type name accepted in a notification section's 'type' key to the class
 * that NotifactionParser creates for it.
 */
package com.github.obtetor.bukkit.plugins.julysafe.executor.countdown.notifaction;

import com.github.obtetor.bukkit.plugins.julysafe.executor.countdown.notifaction.impl.BossBarCountdownNotification;
import com.github.obtetor.bukkit.plugins.julysafe.executor.countdown.notifaction.impl.MessageCountdownNotification;
import com.github.obtetor.bukkit.plugins.julysafe.executor.countdown.notifaction.impl.TitleCountdownNotification;
import com.google.common.base.Preconditions;

import org.jetbrains.annotations.NotNull;

public enum NotifactionType {
    /**
     * Names are matched exactly and case-sensitively, so 'bossbar' is rejected; each class needs
     * an accessible no-argument constructor for newInstance.
     */
    BOSSBAR(BossBarCountdownNotification.class),
    MESSAGE(MessageCountdownNotification.class),
    TITLE(TitleCountdownNotification.class);

    private final Class<? extends CountdownNotification> targetClass;

    NotifactionType(@NotNull Class<? extends CountdownNotification> targetClass) {
        Preconditions.checkNotNull(targetClass, "targetClass cannot be null");
        this.targetClass = targetClass;
    }

    public Class<? extends CountdownNotification> getTargetClass() {
        return targetClass;
    }
}
