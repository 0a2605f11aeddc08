// Stand-in for Bukkit's org.bukkit.BanEntry: only the members JulySafe, its tests and the host call.
package org.bukkit;

public interface BanEntry {
    String getTarget();

    String getReason();
}
