// Stand-in for Bukkit's org.bukkit.event.EventHandler: marks a listener method that handles one event type.
package org.bukkit.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface EventHandler {
    EventPriority priority() default EventPriority.NORMAL;

    // Skip this handler for an event already cancelled.
    boolean ignoreCancelled() default false;
}
