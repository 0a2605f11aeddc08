// Stand-in for Bukkit's org.bukkit.plugin.RegisteredListener: one @EventHandler method registered in a HandlerList.
package org.bukkit.plugin;

import com.google.common.base.Preconditions;
import com.google.common.base.Throwables;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.jetbrains.annotations.NotNull;

public class RegisteredListener {
    private final Listener listener;
    private final Method method;
    private final Class<? extends Event> eventClass;
    private final EventPriority priority;
    private final Plugin plugin;
    private final boolean ignoreCancelled;

    // Differs from Bukkit's: the handler is given as its method and the event class it takes.
    public RegisteredListener(@NotNull Listener listener, @NotNull Method method, @NotNull Class<? extends Event> eventClass, @NotNull EventPriority priority, @NotNull Plugin plugin, boolean ignoreCancelled) {
        Preconditions.checkNotNull(listener, "listener cannot be null");
        Preconditions.checkNotNull(method, "method cannot be null");
        Preconditions.checkNotNull(eventClass, "eventClass cannot be null");
        Preconditions.checkNotNull(priority, "priority cannot be null");
        Preconditions.checkNotNull(plugin, "plugin cannot be null");
        this.listener = listener;
        this.method = method;
        this.eventClass = eventClass;
        this.priority = priority;
        this.plugin = plugin;
        this.ignoreCancelled = ignoreCancelled;
        method.setAccessible(true);
    }

    public Listener getListener() {
        return listener;
    }

    public Plugin getPlugin() {
        return plugin;
    }

    public EventPriority getPriority() {
        return priority;
    }

    public boolean isIgnoringCancelled() {
        return ignoreCancelled;
    }

    // Runs the handler unless the event is not of its type, or is cancelled and the handler ignores that; rethrows what it throws.
    public void callEvent(@NotNull Event event) {
        if (!eventClass.isInstance(event) || (ignoreCancelled && event instanceof Cancellable && ((Cancellable) event).isCancelled())) {
            return;
        }

        try {
            method.invoke(listener, event);
        } catch (InvocationTargetException e) {
            Throwables.throwIfUnchecked(e.getCause());
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
