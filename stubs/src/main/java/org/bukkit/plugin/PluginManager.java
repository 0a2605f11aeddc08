// Stand-in for Bukkit's org.bukkit.plugin.PluginManager: only the members JulySafe, its tests and the host call.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PluginManager {
    // Registers each @EventHandler method of the listener; throws IllegalPluginAccessException when an event class has no handler list.
    void registerEvents(@NotNull Listener listener, @NotNull Plugin plugin);

    // Calls the event's handlers by priority; a handler's exception is printed and the next one runs.
    void callEvent(@NotNull Event event);

    @Nullable
    Plugin getPlugin(@NotNull String name);

    @NotNull
    Plugin[] getPlugins();

    boolean isPluginEnabled(@Nullable Plugin plugin);

    void enablePlugin(@NotNull Plugin plugin);

    // Calls onDisable, then unregisters the plug-in's listeners and cancels its tasks.
    void disablePlugin(@NotNull Plugin plugin);
}
