/*
 * Contract for a countdown display: display runs with each countdown context, while setProperties
 * and onFinished are optional hooks that do nothing unless overridden.
 */
package com.github.obtetor.bukkit.plugins.julysafe.executor.countdown.notifaction;

import com.github.obtetor.bukkit.plugins.julysafe.sealable.Sealable;
import com.github.obtetor.bukkit.plugins.julysafe.yaml.EasySection;

import org.jetbrains.annotations.NotNull;

public interface CountdownNotification extends Sealable {

    void display(@NotNull NotifactionContext context);

    NotifactionType getType();

    default void setProperties(@NotNull EasySection section) {

    }

    default void onFinished(@NotNull NotifactionContext context) {

    }
}
