// Stand-in for Bukkit's org.bukkit.metadata.FixedMetadataValue: a metadata value that never changes.
package org.bukkit.metadata;

import com.google.common.base.Preconditions;

import org.bukkit.plugin.Plugin;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FixedMetadataValue implements MetadataValue {
    private final Plugin owningPlugin;

    public FixedMetadataValue(@NotNull Plugin owningPlugin, @Nullable Object value) {
        Preconditions.checkNotNull(owningPlugin, "owningPlugin cannot be null");
        // Unlike Bukkit, which returns the value from value(), this stub drops it.
        this.owningPlugin = owningPlugin;
    }

    @Override
    public Plugin getOwningPlugin() {
        return owningPlugin;
    }
}
