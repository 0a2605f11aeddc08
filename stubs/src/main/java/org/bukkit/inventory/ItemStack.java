// Stand-in for Bukkit's org.bukkit.inventory.ItemStack: only the members JulySafe, its tests and the host call.
package org.bukkit.inventory;

import com.google.common.base.Preconditions;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import stubs.host.StubItemMeta;

public class ItemStack {
    private Material type;
    private int amount;
    private short durability;
    private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();
    private ItemMeta meta;

    public ItemStack(@NotNull Material type) {
        this(type, 1);
    }

    public ItemStack(@NotNull Material type, int amount) {
        Preconditions.checkNotNull(type, "type cannot be null");
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public void setType(@NotNull Material type) {
        Preconditions.checkNotNull(type, "type cannot be null");
        this.type = type;
    }

    public short getDurability() {
        return durability;
    }

    public Map<Enchantment, Integer> getEnchantments() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(enchantments));
    }

    // Any level, as Bukkit's unsafe variant.
    public void addUnsafeEnchantment(@NotNull Enchantment ench, int level) {
        Preconditions.checkNotNull(ench, "ench cannot be null");
        enchantments.put(ench, level);
    }

    // True once a name, lore or enchantment is set (Bukkit keeps enchantments in the meta too).
    public boolean hasItemMeta() {
        return !enchantments.isEmpty() || (meta != null && (meta.hasDisplayName() || meta.hasLore()));
    }

    // A copy, as Bukkit; null for AIR.
    @Nullable
    public ItemMeta getItemMeta() {
        if (type == Material.AIR) {
            return null;
        }

        return meta == null ? new StubItemMeta() : meta.clone();
    }

    // Stores a copy; false for AIR.
    public boolean setItemMeta(@Nullable ItemMeta itemMeta) {
        if (type == Material.AIR) {
            return false;
        }

        this.meta = itemMeta == null ? null : itemMeta.clone();
        return true;
    }

    @Override
    public String toString() {
        return "ItemStack{" + type + " x " + amount + "}";
    }
}
