/*
 * Checks that drop and pickup records reach the daily log file, which is named after the current
 * date under plugins/JulySafe/logs. Records are held until a flush. logAfterFlush therefore waits
 * 1.5 seconds, longer than the 1-second flush_interval in STORAGE, before it reads the file.
 */
package com.github.obtetor.bukkit.plugins.julysafe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import stubs.host.StubPlayer;

class LogAndRecordTest extends PluginTestBase {
    static final String STORAGE = "log: {storage: {enabled: true, flush_interval: 1}}\n";

    Path logFile() {
        return root.resolve("plugins/JulySafe/logs/" + LocalDate.now() + ".log");
    }

    String logAfterFlush() throws Exception {
        Thread.sleep(1500);
        return Files.readString(logFile());
    }

    @Test
    void storageWritesDebugRecordsEachFlushIntervalAndAtStop() throws Exception {
        start("log: {storage: {enabled: true, flush_interval: 2}}\nplayer_drop_record: {enabled: true}");
        StubPlayer steve = server.addPlayer("Steve");

        call(new PlayerDropItemEvent(steve, world.dropItem(at(0), new ItemStack(Material.STONE))));

        // Right after the drop, the file exists but is empty, because the 2-second flush has not
        // come yet.
        assertEquals("", Files.readString(logFile()));
        // 2.5 seconds is past the first flush.
        Thread.sleep(2500);
        assertTrue(Files.readString(logFile()).contains("[DEBUG] [player_drop_record]"));
        call(new PlayerDropItemEvent(steve, world.dropItem(at(0), new ItemStack(Material.DIRT))));
        // No wait follows the shutdown, so the DIRT record must be written while the plugin stops.
        Bukkit.shutdown();
        assertTrue(Files.readString(logFile()).contains("DIRT"));
    }

    @Test
    void dropsAreRecordedWithPlayerItemAndPlace() throws Exception {
        start(STORAGE + "player_drop_record: {enabled: true}");
        StubPlayer steve = server.addPlayer("Steve");
        Item item = world.dropItem(at(3), new ItemStack(Material.DIAMOND));

        call(new PlayerDropItemEvent(steve, item));

        assertTrue(logAfterFlush().contains(String.format("[player_drop_record] player_name = Steve, player_uuid = %s, item = %s, loc = %s",
                steve.getUniqueId(), item.getItemStack(), item.getLocation())));
    }

    @Test
    void pickupsByPlayersAreRecordedAndByMobsNot() throws Exception {
        start(STORAGE + "player_pickup_record: {enabled: true}");
        StubPlayer steve = server.addPlayer("Steve");
        Item diamond = world.dropItem(at(3), new ItemStack(Material.DIAMOND));
        Item bone = world.dropItem(at(3), new ItemStack(Material.BONE));

        call(new EntityPickupItemEvent(steve, diamond, 0));
        // A zombie picking up the bone must leave no record.
        call(new EntityPickupItemEvent((LivingEntity) world.spawnEntity(at(3), EntityType.ZOMBIE), bone, 0));

        String log = logAfterFlush();
        assertTrue(log.contains(String.format("[player_pickup_record] player_name = Steve, player_uuid = %s, item = %s, loc = %s",
                steve.getUniqueId(), diamond.getItemStack(), diamond.getLocation())));
        assertFalse(log.contains("BONE"));
    }
}
