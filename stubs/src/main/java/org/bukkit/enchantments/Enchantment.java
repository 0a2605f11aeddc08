// Stand-in for Bukkit's org.bukkit.enchantments.Enchantment: getName and a few constants named as on 1.13-1.19 servers.
package org.bukkit.enchantments;

import org.jetbrains.annotations.NotNull;

public abstract class Enchantment {
    public static final Enchantment DAMAGE_ALL = named("DAMAGE_ALL");
    public static final Enchantment DURABILITY = named("DURABILITY");
    public static final Enchantment SILK_TOUCH = named("SILK_TOUCH");
    public static final Enchantment MENDING = named("MENDING");
    public static final Enchantment LOOT_BONUS_BLOCKS = named("LOOT_BONUS_BLOCKS");

    @NotNull
    public abstract String getName();

    @Override
    public String toString() {
        // Bukkit prints the enchantment's key here as well; this stub has no keys.
        return "Enchantment[" + getName() + "]";
    }

    private static Enchantment named(String name) {
        return new Enchantment() {
            @Override
            @NotNull
            public String getName() {
                return name;
            }
        };
    }
}
