package com.github.obtetor.bukkit.plugins.julysafe;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.github.obtetor.bukkit.plugins.julysafe.api.DropCleanedEvent;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Item;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.Test;

class CleanTest extends PluginTestBase {
    @Test
    void anotherPluginGetsEachCleanedDrop() {
        start("clean_drop: {enabled: true, worlds: [world], executor: " + EVERY_SECOND + ","
                + " target: {includes: {all: {type: ENUM, properties: {regexes: ['.*']}}}, excludes: {}}}");
        List<Item> cleaned = new ArrayList<>();
        Plugin other = server.addPlugin("Other", "1.0", List.of());
        Bukkit.getPluginManager().enablePlugin(other);
        Bukkit.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void onDropCleaned(DropCleanedEvent e) {
                cleaned.add(e.getItem());
            }
        }, other);
        Item stone = world.dropItem(new Location(world, 0, 64, 0), new ItemStack(Material.STONE));
        Item dirt = world.dropItem(new Location(world, 40, 64, 0), new ItemStack(Material.DIRT));

        server.tick();

        assertEquals(List.of(stone, dirt), cleaned);
    }
}
