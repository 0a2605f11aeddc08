// Stand-in for Bukkit's org.bukkit.event.Listener: marks a class whose @EventHandler methods handle events.
package org.bukkit.event;

public interface Listener {
}
