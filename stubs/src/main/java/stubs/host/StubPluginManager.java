// The host's org.bukkit.plugin.PluginManager: the loaded plug-ins, event registration and event calls.
package stubs.host;

import com.google.common.base.Preconditions;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.IllegalPluginAccessException;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredListener;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class StubPluginManager implements PluginManager {
    private final JavaPluginLoader loader;
    private final StubScheduler scheduler;
    private final List<JavaPlugin> plugins = new ArrayList<>();

    StubPluginManager(JavaPluginLoader loader, StubScheduler scheduler) {
        this.loader = loader;
        this.scheduler = scheduler;
    }

    void addPlugin(JavaPlugin plugin) {
        plugins.add(plugin);
    }

    // Public and non-public @EventHandler methods with one Event parameter; others are reported and skipped.
    @Override
    public void registerEvents(@NotNull Listener listener, @NotNull Plugin plugin) {
        // Registers even while the plug-in is disabled, unlike Bukkit, which throws
        // IllegalPluginAccessException then.
        Preconditions.checkNotNull(listener, "listener cannot be null");
        Preconditions.checkNotNull(plugin, "plugin cannot be null");
        Set<Method> methods = new LinkedHashSet<>(Arrays.asList(listener.getClass().getMethods()));
        methods.addAll(Arrays.asList(listener.getClass().getDeclaredMethods()));

        for (Method method : methods) {
            EventHandler handler = method.getAnnotation(EventHandler.class);

            if (handler == null || method.isBridge() || method.isSynthetic()) {
                continue;
            }

            Class<?>[] parameters = method.getParameterTypes();

            if (parameters.length != 1 || !Event.class.isAssignableFrom(parameters[0])) {
                System.err.println(plugin.getName() + " attempted to register an invalid EventHandler method signature \"" + method.toGenericString() + "\"");
                continue;
            }

            Class<? extends Event> eventClass = parameters[0].asSubclass(Event.class);
            handlerList(eventClass).register(new RegisteredListener(listener, method, eventClass, handler.priority(), plugin, handler.ignoreCancelled()));
        }
    }

    // The list of the event class or of its nearest superclass that declares a static getHandlerList().
    private static HandlerList handlerList(Class<? extends Event> eventClass) {
        for (Class<?> clazz = eventClass; clazz != null && clazz != Event.class && Event.class.isAssignableFrom(clazz); clazz = clazz.getSuperclass()) {
            Method method;

            try {
                method = clazz.getDeclaredMethod("getHandlerList");
            } catch (NoSuchMethodException e) {
                continue;
            }

            if (Modifier.isStatic(method.getModifiers())) {
                try {
                    method.setAccessible(true);
                    return (HandlerList) method.invoke(null);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalPluginAccessException("Cannot get the handler list of " + clazz.getName() + ": " + e);
                }
            }
        }

        throw new IllegalPluginAccessException("Unable to find handler list for event " + eventClass.getName() + ". Static getHandlerList method required!");
    }

    // Handlers of disabled plug-ins are skipped, as Bukkit does.
    @Override
    public void callEvent(@NotNull Event event) {
        // Handlers run on the calling thread with no lock and no check of isAsynchronous, whereas
        // Bukkit synchronizes synchronous events and rejects an asynchronous one fired from the
        // main thread.
        Preconditions.checkNotNull(event, "event cannot be null");

        for (RegisteredListener handler : event.getHandlers().getRegisteredListeners()) {
            if (!handler.getPlugin().isEnabled()) {
                continue;
            }

            try {
                handler.callEvent(event);
            } catch (Throwable t) {
                System.err.println("Could not pass event " + event.getEventName() + " to " + handler.getPlugin().getDescription().getFullName());
                t.printStackTrace();
            }
        }
    }

    @Override
    @Nullable
    public Plugin getPlugin(@NotNull String name) {
        Preconditions.checkNotNull(name, "name cannot be null");
        return plugins.stream().filter(plugin -> plugin.getName().equals(name)).findFirst().orElse(null);
    }

    @Override
    @NotNull
    public Plugin[] getPlugins() {
        return plugins.toArray(new Plugin[0]);
    }

    @Override
    public boolean isPluginEnabled(@Nullable Plugin plugin) {
        return plugin != null && plugins.contains(plugin) && plugin.isEnabled();
    }

    @Override
    public void enablePlugin(@NotNull Plugin plugin) {
        Preconditions.checkNotNull(plugin, "plugin cannot be null");

        if (plugin.isEnabled()) {
            return;
        }

        // No commands are put in a command map here, unlike Bukkit's enablePlugin;
        // StubServer.dispatchCommand asks each plug-in for its command instead.
        try {
            loader.enablePlugin((JavaPlugin) plugin);
        } catch (Throwable t) {
            System.err.println("Error occurred while enabling " + plugin.getDescription().getFullName() + " (Is it up to date?)");
            t.printStackTrace();
            disablePlugin(plugin);
        }
    }

    @Override
    public void disablePlugin(@NotNull Plugin plugin) {
        Preconditions.checkNotNull(plugin, "plugin cannot be null");

        if (!plugin.isEnabled()) {
            return;
        }

        try {
            loader.disablePlugin((JavaPlugin) plugin);
        } catch (Throwable t) {
            System.err.println("Error occurred while disabling " + plugin.getDescription().getFullName() + " (Is it up to date?)");
            t.printStackTrace();
        }

        // Only tasks and event handlers are released; Bukkit's disablePlugin also unregisters the
        // plug-in's services and plug-in messaging channels.
        scheduler.cancelTasks(plugin);
        HandlerList.unregisterAll(plugin);
    }
}
