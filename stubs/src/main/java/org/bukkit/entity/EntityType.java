// Stand-in for Bukkit's org.bukkit.entity.EntityType, named as on 1.13-1.20.4 servers: only the constants JulySafe and its tests use.
package org.bukkit.entity;

public enum EntityType {
    PLAYER,
    DROPPED_ITEM,
    ZOMBIE,
    SKELETON,
    CREEPER,
    SPIDER,
    COW,
    PIG,
    SHEEP,
    CHICKEN,
    VILLAGER,
    ARMOR_STAND,
    ITEM_FRAME,
    EXPERIENCE_ORB,
    ARROW
}
