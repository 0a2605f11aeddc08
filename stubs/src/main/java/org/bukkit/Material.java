// Stand-in for Bukkit's org.bukkit.Material, with 1.13+ names: only the constants JulySafe, its tests and the host use.
package org.bukkit;

public enum Material {
    AIR,
    STONE,
    DIRT,
    GRASS_BLOCK,
    COBBLESTONE,
    CHEST,
    HOPPER,
    RAIL,
    ACTIVATOR_RAIL,
    DETECTOR_RAIL,
    POWERED_RAIL,
    FARMLAND,
    WHEAT,
    REDSTONE_WIRE,
    REDSTONE_BLOCK,
    REDSTONE_TORCH,
    REPEATER,
    COMPARATOR,
    LEVER,
    PISTON,
    OBSERVER,
    DIAMOND,
    DIAMOND_SWORD,
    IRON_SWORD,
    ROTTEN_FLESH,
    BONE,
    ARROW
}
