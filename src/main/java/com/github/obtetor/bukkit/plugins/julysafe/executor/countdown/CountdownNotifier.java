/*
 * Pairs a countdown notification with a set of countdown seconds and builds a context for each
 * call: notify passes the current count together with the total, while notifyFinished passes a
 * context with no counts.
 */
package com.github.obtetor.bukkit.plugins.julysafe.executor.countdown;

import com.github.obtetor.bukkit.plugins.julysafe.JulySafe;
import com.github.obtetor.bukkit.plugins.julysafe.executor.countdown.notifaction.CountdownNotification;
import com.github.obtetor.bukkit.plugins.julysafe.executor.countdown.notifaction.NotifactionContext;
import com.google.common.base.Preconditions;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class CountdownNotifier {
    private final CountdownNotification countdownNotification;
    private final Set<Integer> seconds;
    /**
     * Largest value in seconds, found in the constructor; it starts at 0, so an empty set or one
     * holding only negatives leaves it at 0. For {5, 10, 30} it is 30.
     */
    private int totalCountdownSeconds;

    public CountdownNotifier(@NotNull CountdownNotification countdownNotification, Set<Integer> seconds) {
        Preconditions.checkNotNull(countdownNotification, "notification cannot be null");
        Preconditions.checkNotNull(seconds, "seconds cannot be null");

        // The set is stored as passed, while getSeconds hands out copies.
        this.seconds = seconds;
        this.countdownNotification = countdownNotification;

        for (Integer second : seconds) {
            if (second > totalCountdownSeconds) {
                totalCountdownSeconds = second;
            }
        }
    }

    public void notify(int currentCountdown, @NotNull JulySafe plugin) {
        Preconditions.checkNotNull(plugin, "plugin cannot be null");
        // With the example set above, a call with 10 gives a context of current 10 and total 30.
        getNotification().display(new NotifactionContext(plugin, currentCountdown, totalCountdownSeconds));
    }

    public void notifyFinished(@NotNull JulySafe plugin) {
        Preconditions.checkNotNull(plugin, "plugin cannot be null");
        getNotification().onFinished(new NotifactionContext(plugin));
    }

    public int getTotalCountdownSeconds() {
        return totalCountdownSeconds;
    }

    public Collection<Integer> getSeconds() {
        return new HashSet<>(seconds);
    }

    public CountdownNotification getNotification() {
        return countdownNotification;
    }
}
