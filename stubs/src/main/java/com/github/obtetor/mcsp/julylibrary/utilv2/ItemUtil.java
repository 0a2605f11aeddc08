// Replacement for the maker's JulyLibrary ItemUtil, written from JulySafe's calls.
package com.github.obtetor.mcsp.julylibrary.utilv2;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.jetbrains.annotations.Nullable;

public class ItemUtil {
    public static boolean isValid(@Nullable ItemStack itemStack) {
        return itemStack != null && itemStack.getType() != Material.AIR;
    }

    /**
     * Null when the item has no display name.
     */
    @Nullable
    public static String getDisplayName(@Nullable ItemStack itemStack) {
        ItemMeta itemMeta = getItemMeta(itemStack);

        return itemMeta != null && itemMeta.hasDisplayName() ? itemMeta.getDisplayName() : null;
    }

    /**
     * Empty when the item has no lore.
     */
    public static List<String> getLores(@Nullable ItemStack itemStack) {
        ItemMeta itemMeta = getItemMeta(itemStack);

        return itemMeta != null && itemMeta.hasLore() ? new ArrayList<>(itemMeta.getLore()) : new ArrayList<>();
    }

    @Nullable
    private static ItemMeta getItemMeta(@Nullable ItemStack itemStack) {
        return isValid(itemStack) && itemStack.hasItemMeta() ? itemStack.getItemMeta() : null;
    }
}
