package com.github.obtetor.bukkit.plugins.julysafe;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.bukkit.Bukkit;
import org.bukkit.block.Block;
import org.bukkit.event.block.BlockRedstoneEvent;
import org.junit.jupiter.api.Test;

class RedstoneLimitTest extends PluginTestBase {
    static String checker(String type, int threshold) {
        return "redstone_limit: {enabled: true, worlds: [world], checker: {type: " + type + ", reset_interval: 60, threshold: "
                + threshold + ", ban_duration: 60, notify_interval: 0, below_tps: 20}}";
    }

    /**
     * The new current that the server would use after the plug-in saw the change.
     */
    static int update(Block block) {
        BlockRedstoneEvent event = new BlockRedstoneEvent(block, 0, 15);
        Bukkit.getPluginManager().callEvent(event);
        return event.getNewCurrent();
    }

    static void awaitNextSecond() throws InterruptedException {
        Thread.sleep(1000 - System.currentTimeMillis() % 1000 + 50);
    }

    @Test
    void chunkRuntimeCountsEachSecondOnce() throws InterruptedException {
        start(checker("CHUNK_RUNTIME", 2));
        Block block = world.getBlockAt(0, 64, 0);

        awaitNextSecond();
        assertEquals(15, update(block));
        assertEquals(15, update(block));
        awaitNextSecond();
        assertEquals(15, update(block));
        assertEquals(15, update(block), "second counted twice: banned a second early");
        awaitNextSecond();
        assertEquals(15, update(block));
        assertEquals(0, update(block));
    }
}
