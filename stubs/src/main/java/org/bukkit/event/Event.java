// Stand-in for Bukkit's org.bukkit.event.Event: the base of every event.
package org.bukkit.event;

import org.jetbrains.annotations.NotNull;

public abstract class Event {
    private final boolean async;

    public Event() {
        this(false);
    }

    public Event(boolean isAsync) {
        this.async = isAsync;
    }

    // Each concrete event class also has a static getHandlerList() returning the same list.
    @NotNull
    public abstract HandlerList getHandlers();

    @NotNull
    public String getEventName() {
        return getClass().getSimpleName();
    }

    public final boolean isAsynchronous() {
        return async;
    }
}
