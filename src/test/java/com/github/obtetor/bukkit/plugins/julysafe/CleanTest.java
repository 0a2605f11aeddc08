/*
 * Drives the clean modules through one server tick each and checks what they remove, what they
 * keep and how many they report. Two helpers build the YAML. target gives a single include named
 * a, with one regex and no excludes. crowd builds a per-chunk zombie limit of 2, and its
 * check_event switch decides whether spawns are checked too. Entities are placed along x at y 64,
 * so x 0 to 15 share one chunk and x 40 lies in another.
 */
package com.github.obtetor.bukkit.plugins.julysafe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.obtetor.bukkit.plugins.julysafe.api.DropCleanedEvent;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.Test;
import stubs.host.StubPlayer;
import stubs.host.StubWorld;

class CleanTest extends PluginTestBase {
    static String target(String type, String regex) {
        return "target: {includes: {a: {type: " + type + ", properties: {regexes: ['" + regex + "']}}}, excludes: {}}";
    }

    /**
     * With check_event false only the timed clean runs. With true the module also refuses spawns
     * past the threshold, which crowdCheckRefusesASpawnIntoAFullChunk relies on.
     */
    static String crowd(boolean checkEvent) {
        return "clean_crowed_entity: {enabled: true, worlds: [world], check_event: " + checkEvent + ", executor: " + EVERY_SECOND
                + ", limits: {zombies: {threshold: 2, " + target("ENUM", "ZOMBIE") + "}}}";
    }

    @Test
    void cleanEntityRemovesItsTargetInItsWorldsAndTellsHowMany() {
        start("clean_entity: {enabled: true, worlds: [world], executor: " + EVERY_SECOND + ", " + target("ENUM", "ZOMBIE") + "}");
        StubWorld nether = server.addWorld("nether");
        StubPlayer steve = server.addPlayer("Steve");
        Entity zombie = world.spawnEntity(at(0), EntityType.ZOMBIE);
        Entity cow = world.spawnEntity(at(0), EntityType.COW);
        // The nether zombie matches the target, but its world is not in worlds, so it must
        // survive.
        Entity netherZombie = nether.spawnEntity(new Location(nether, 0, 64, 0), EntityType.ZOMBIE);

        server.tick();

        assertFalse(zombie.isValid());
        assertTrue(cow.isValid() && netherZombie.isValid() && steve.isValid());
        // The count of 1 covers only the overworld zombie. The message reaches the online player
        // and the console alike.
        assertEquals(locale("clean_entity.finished", "count", "1"), last(steve.getMessages()));
        assertEquals(locale("clean_entity.finished", "count", "1"), last(server.getConsoleSender().getMessages()));
    }

    @Test
    void cleanDropRemovesItsTargetInItsWorldsAndTellsHowMany() {
        start("clean_drop: {enabled: true, worlds: [world], executor: " + EVERY_SECOND + ", " + target("ENUM", "STONE") + "}");
        StubWorld nether = server.addWorld("nether");
        StubPlayer steve = server.addPlayer("Steve");
        Item stone = world.dropItem(at(0), new ItemStack(Material.STONE));
        Item dirt = world.dropItem(at(0), new ItemStack(Material.DIRT));
        Item netherStone = nether.dropItem(new Location(nether, 0, 64, 0), new ItemStack(Material.STONE));

        server.tick();

        assertFalse(stone.isValid());
        assertTrue(dirt.isValid() && netherStone.isValid());
        assertEquals(locale("clean_drop.finished", "count", "1"), last(steve.getMessages()));
    }

    @Test
    void anotherPluginGetsEachCleanedDrop() {
        // The regex .* matches every material, so both drops are cleaned.
        start("clean_drop: {enabled: true, worlds: [world], executor: " + EVERY_SECOND + ", " + target("ENUM", ".*") + "}");
        List<Item> cleaned = new ArrayList<>();
        Plugin other = server.addPlugin("Other", "1.0", List.of());
        // Bukkit refuses to register listeners for a plugin that is not enabled, so Other is
        // enabled first.
        Bukkit.getPluginManager().enablePlugin(other);
        Bukkit.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void onDropCleaned(DropCleanedEvent e) {
                cleaned.add(e.getItem());
            }
        }, other);
        Item stone = world.dropItem(at(0), new ItemStack(Material.STONE));
        Item dirt = world.dropItem(at(40), new ItemStack(Material.DIRT));

        server.tick();

        // List equality also checks the order: the stone's event must come before the dirt's.
        assertEquals(List.of(stone, dirt), cleaned);
    }

    @Test
    void crowdCleanKeepsEachChunksThreshold() {
        start(crowd(false));
        List<Entity> crowded = new ArrayList<>();

        // Four zombies at x 0 to 3 share one chunk, two over the threshold of 2.
        for (int i = 0; i < 4; i++) {
            crowded.add(world.spawnEntity(at(i), EntityType.ZOMBIE));
        }

        // The zombies at x 40 and 41 sit in another chunk, exactly at the threshold, and the cow
        // is not a target. None of them may be touched.
        List<Entity> kept = List.of(world.spawnEntity(at(40), EntityType.ZOMBIE), world.spawnEntity(at(41), EntityType.ZOMBIE), world.spawnEntity(at(5), EntityType.COW));

        server.tick();

        // Four zombies less the threshold of 2 means 2 are removed, which is also the count
        // reported.
        assertEquals(2, crowded.stream().filter(Entity::isValid).count());
        assertTrue(kept.stream().allMatch(Entity::isValid));
        assertEquals(locale("clean_crowed_entity.finished", "count", "2"), last(server.getConsoleSender().getMessages()));
    }

    @Test
    void crowdCheckRefusesASpawnIntoAFullChunk() {
        start(crowd(true));
        world.spawnEntity(at(0), EntityType.ZOMBIE);
        world.spawnEntity(at(1), EntityType.ZOMBIE);

        // Two zombies already fill chunk 0 at threshold 2, so a third is refused. A cow, or a
        // zombie in the chunk at x 40, still spawns.
        assertFalse(world.spawnEntity(at(2), EntityType.ZOMBIE).isValid());
        assertTrue(world.spawnEntity(at(3), EntityType.COW).isValid());
        assertTrue(world.spawnEntity(at(40), EntityType.ZOMBIE).isValid());
    }
}
