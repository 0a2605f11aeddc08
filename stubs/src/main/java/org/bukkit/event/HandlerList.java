// Stand-in for Bukkit's org.bukkit.event.HandlerList: the handlers registered for one event class.
package org.bukkit.event;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredListener;
import org.jetbrains.annotations.NotNull;

public class HandlerList {
    private static final List<HandlerList> ALL_LISTS = new ArrayList<>();
    private final List<RegisteredListener> handlers = new ArrayList<>();

    public HandlerList() {
        synchronized (ALL_LISTS) {
            ALL_LISTS.add(this);
        }
    }

    // Removes every handler from every list (the host does this when a new server boots).
    public static void unregisterAll() {
        synchronized (ALL_LISTS) {
            ALL_LISTS.forEach(list -> list.handlers.clear());
        }
    }

    public static void unregisterAll(@NotNull Plugin plugin) {
        Preconditions.checkNotNull(plugin, "plugin cannot be null");

        synchronized (ALL_LISTS) {
            ALL_LISTS.forEach(list -> list.unregister(plugin));
        }
    }

    // Every handler of that plug-in, in all lists.
    @NotNull
    public static List<RegisteredListener> getRegisteredListeners(@NotNull Plugin plugin) {
        Preconditions.checkNotNull(plugin, "plugin cannot be null");

        synchronized (ALL_LISTS) {
            return ALL_LISTS.stream().flatMap(list -> Arrays.stream(list.getRegisteredListeners())).filter(handler -> handler.getPlugin() == plugin).toList();
        }
    }

    public synchronized void register(@NotNull RegisteredListener listener) {
        Preconditions.checkNotNull(listener, "listener cannot be null");
        handlers.add(listener);
    }

    public synchronized void unregister(@NotNull Plugin plugin) {
        handlers.removeIf(handler -> handler.getPlugin() == plugin);
    }

    public synchronized void unregister(@NotNull Listener listener) {
        handlers.removeIf(handler -> handler.getListener() == listener);
    }

    // By priority, LOWEST first and MONITOR last; in registration order within one priority.
    @NotNull
    public synchronized RegisteredListener[] getRegisteredListeners() {
        return handlers.stream().sorted(Comparator.comparing(RegisteredListener::getPriority)).toArray(RegisteredListener[]::new);
    }
}
