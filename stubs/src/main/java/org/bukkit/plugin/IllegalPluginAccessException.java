// Stand-in for Bukkit's org.bukkit.plugin.IllegalPluginAccessException: a plug-in asked for something it may not do.
package org.bukkit.plugin;

public class IllegalPluginAccessException extends RuntimeException {
    public IllegalPluginAccessException(String message) {
        super(message);
    }
}
