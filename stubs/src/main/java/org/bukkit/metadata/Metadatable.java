// Stand-in for Bukkit's org.bukkit.metadata.Metadatable: values stored per key and owning plug-in.
package org.bukkit.metadata;

import org.jetbrains.annotations.NotNull;

public interface Metadatable {
    // Replaces the key's value from the same owning plug-in.
    void setMetadata(@NotNull String metadataKey, @NotNull MetadataValue newMetadataValue);

    boolean hasMetadata(@NotNull String metadataKey);
}
