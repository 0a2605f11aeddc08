/*
 * Checks how the clean_entity and clean_drop target matchers pick what gets removed. Each test
 * starts one feature with include and exclude matchers built by matcher, spawns or drops entities,
 * runs one server tick, and then reads isValid. An entity that is still valid was spared, and the
 * expected lists show that a matching exclude beats a matching include.
 */
package com.github.obtetor.bukkit.plugins.julysafe;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.metadata.FixedMetadataValue;
import org.junit.jupiter.api.Test;

class TargetTest extends PluginTestBase {
    static String matcher(String name, String type, String key, String value) {
        // The value is single-quoted in the YAML so that regex characters such as * and . pass
        // through unchanged.
        return name + ": {type: " + type + ", properties: {" + key + ": ['" + value + "']}}";
    }

    Entity spawn(EntityType type, String customName) {
        Entity entity = world.spawnEntity(at(0), type);
        entity.setCustomName(customName);
        return entity;
    }

    Entity drop(Material material, String displayName, String lore) {
        ItemStack stack = new ItemStack(material);
        ItemMeta meta = stack.getItemMeta();
        meta.setDisplayName(displayName);
        // A null lore sets no lore rather than a list with one empty line.
        meta.setLore(lore == null ? null : List.of(lore));
        stack.setItemMeta(meta);
        return world.dropItem(at(0), stack);
    }

    static List<Boolean> valid(Entity... entities) {
        // true means the entity survived the clean.
        return java.util.Arrays.stream(entities).map(Entity::isValid).toList();
    }

    @Test
    void entityMatchersIncludeAndAMatchingExcludeWins() {
        // Includes: type ZOMBIE, name Cow, name Pi, class ending in Item. Excludes: metadata key
        // NPC, custom name starting with Keep.
        start("clean_entity: {enabled: true, worlds: [world], executor: " + EVERY_SECOND + ", target: {includes: {"
                + matcher("a", "ENUM", "regexes", "ZOMBIE") + ", " + matcher("b", "NAME", "regexes", "Cow") + ", "
                + matcher("c", "NAME", "regexes", "Pi") + ", " + matcher("d", "CLASS", "regexes", ".*Item") + "}, excludes: {"
                + matcher("e", "METADATA", "keys", "NPC") + ", " + matcher("f", "CUSTOM_NAME", "regexes", "Keep.*") + "}}}");
        Entity zombie = spawn(EntityType.ZOMBIE, "Zed");
        Entity npc = spawn(EntityType.ZOMBIE, null);
        npc.setMetadata("NPC", new FixedMetadataValue(plugin, true));
        Entity keeper = spawn(EntityType.ZOMBIE, "Keeper");
        Entity cow = spawn(EntityType.COW, null);
        Entity pig = spawn(EntityType.PIG, null);
        Entity item = drop(Material.STONE, null, null);

        // The assertions rely on this single tick running the clean.
        server.tick();

        // The zombie Zed, the cow and the item are removed. The NPC zombie and Keeper are spared
        // by the excludes. The pig survives because "Pi" must match the whole name "Pig", not a
        // part of it.
        assertEquals(List.of(false, true, true, false, true, false), valid(zombie, npc, keeper, cow, pig, item));
    }

    @Test
    void dropMatchersIncludeAndAMatchingExcludeWins() {
        // Includes: material DIAMOND.*, lore Junk. Excludes: DAMAGE_ALL enchantment, custom name
        // Named.
        start("clean_drop: {enabled: true, worlds: [world], executor: " + EVERY_SECOND + ", target: {includes: {"
                + matcher("a", "ENUM", "regexes", "DIAMOND.*") + ", " + matcher("b", "LORE", "regexes", "Junk") + "}, excludes: {"
                + matcher("c", "ENCHANTMENT", "regexes", "DAMAGE_ALL") + ", " + matcher("d", "CUSTOM_NAME", "regexes", "Named") + "}}}");
        Entity diamond = drop(Material.DIAMOND, null, null);
        Entity sword = drop(Material.DIAMOND_SWORD, null, null);
        ((org.bukkit.entity.Item) sword).getItemStack().addUnsafeEnchantment(Enchantment.DAMAGE_ALL, 1);
        Entity named = drop(Material.DIAMOND, "Named", null);
        Entity junk = drop(Material.STONE, null, "Junk");
        Entity notJunk = drop(Material.STONE, null, "Junk!");
        Entity stone = drop(Material.STONE, "Stone", null);

        server.tick();

        // The plain diamond and the Junk stone are removed. The enchanted sword and the named
        // diamond are spared by the excludes. Lore "Junk!" fails the whole-string match, and the
        // stone named Stone matches no include.
        assertEquals(List.of(false, true, true, false, true, true), valid(diamond, sword, named, junk, notJunk, stone));
    }
}
