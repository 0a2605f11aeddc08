// Stand-in for Bukkit's org.bukkit.inventory.meta.ItemMeta: display name and lore only.
package org.bukkit.inventory.meta;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public interface ItemMeta extends Cloneable {
    boolean hasDisplayName();

    String getDisplayName();

    void setDisplayName(@Nullable String name);

    boolean hasLore();

    // A copy, null when there is none.
    @Nullable
    List<String> getLore();

    void setLore(@Nullable List<String> lore);

    ItemMeta clone();
}
