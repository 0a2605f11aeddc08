/*
 * Holds a single CountdownNotifier. The setter rejects null with a NullPointerException, while the
 * getter returns null until a notifier has been set.
 */
package com.github.obtetor.bukkit.plugins.julysafe.config;

import com.github.obtetor.bukkit.plugins.julysafe.executor.countdown.CountdownNotifier;
import com.google.common.base.Preconditions;

import org.jetbrains.annotations.NotNull;

public class Countdown {
    private CountdownNotifier countdownNotifier;

    public CountdownNotifier getCountdownNotifier() {
        return countdownNotifier;
    }

    public void setCountdownNotifier(@NotNull CountdownNotifier countdownNotifier) {
        Preconditions.checkNotNull(countdownNotifier, "countdownNotifier cannot be null");
        this.countdownNotifier = countdownNotifier;
    }
}
