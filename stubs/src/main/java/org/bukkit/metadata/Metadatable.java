// Stand-in for Bukkit's org.bukkit.metadata.Metadatable: values stored per key and owning plug-in.
package org.bukkit.metadata;

import java.util.List;

import org.bukkit.plugin.Plugin;
import org.jetbrains.annotations.NotNull;

public interface Metadatable {
    // Replaces the key's value from the same owning plug-in.
    void setMetadata(@NotNull String metadataKey, @NotNull MetadataValue newMetadataValue);

    List<MetadataValue> getMetadata(@NotNull String metadataKey);

    boolean hasMetadata(@NotNull String metadataKey);

    void removeMetadata(@NotNull String metadataKey, @NotNull Plugin owningPlugin);
}
