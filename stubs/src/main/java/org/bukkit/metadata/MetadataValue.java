// Stand-in for Bukkit's org.bukkit.metadata.MetadataValue: only the members JulySafe, its tests and the host call.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;
import org.jetbrains.annotations.Nullable;

public interface MetadataValue {
    @Nullable
    Plugin getOwningPlugin();
}
