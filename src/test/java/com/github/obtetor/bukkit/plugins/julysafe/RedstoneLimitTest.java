/*
 * Tests the redstone limit: each test starts the plug-in with a config fragment from checker,
 * fires a BlockRedstoneEvent through update, and reads the new current the plug-in leaves. A
 * result of 15 means the change went through and 0 means the plug-in cut it. The tests cover the
 * BLOCK_COUNTER, CHUNK_COUNTER and CHUNK_RUNTIME checkers, the LEVER whitelist, the world list,
 * the below_tps gate and the reset window.
 */
package com.github.obtetor.bukkit.plugins.julysafe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.block.BlockRedstoneEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import stubs.host.StubPlayer;
import stubs.host.StubWorld;

class RedstoneLimitTest extends PluginTestBase {
    /**
     * Builds one YAML flow mapping. Only the world named "world" is watched, LEVER is always
     * whitelisted, and ban_duration and notify_interval are fixed at 60.
     */
    static String checker(String type, int threshold, int resetInterval, int belowTps) {
        return "redstone_limit: {enabled: true, worlds: [world], checker: {type: " + type + ", reset_interval: " + resetInterval
                + ", threshold: " + threshold + ", ban_duration: 60, notify_interval: 60, below_tps: " + belowTps + ", block_whitelist: [LEVER]}}";
    }

    /**
     * The new current that the server would use after the plug-in saw the change.
     */
    static int update(Block block) {
        // The event asks to raise the current from 0 to 15, so any value other than 15 read back
        // is the plug-in's doing.
        BlockRedstoneEvent event = new BlockRedstoneEvent(block, 0, 15);
        call(event);
        return event.getNewCurrent();
    }

    /**
     * Every block sits at y 64, z 1, so x 1 to 15 share chunk (0, 0), while x 40 lands in chunk 2
     * (40 >> 4).
     */
    Block block(int x, Material type) {
        Block block = world.getBlockAt(x, 64, 1);
        block.setType(type);
        return block;
    }

    static void awaitNextSecond() throws InterruptedException {
        // Wakes 50 ms past the next whole wall-clock second. For example, at 12.300 s it sleeps
        // 1000 - 300 + 50 = 750 ms and wakes at 13.050.
        Thread.sleep(1000 - System.currentTimeMillis() % 1000 + 50);
    }

    @Test
    void aBlockPastItsThresholdIsBannedAndThePlayersInItsChunkTold() {
        start(checker("BLOCK_COUNTER", 2, 60, 20));
        StubPlayer steve = server.addPlayer("Steve");
        StubWorld nether = server.addWorld("nether");
        Block wire = block(1, Material.REDSTONE_WIRE);
        Block lever = block(2, Material.LEVER);
        Block other = block(3, Material.REDSTONE_WIRE);

        // With threshold 2, the third update of the same wire is the first one cut, and the wire
        // stays cut afterwards.
        assertEquals(List.of(15, 15, 0, 0), List.of(update(wire), update(wire), update(wire), update(wire)));
        assertEquals(1, steve.getMessages().size());
        assertTrue(steve.getMessages().get(0).contains("(1, 64, 1)"));
        // A second wire in the same chunk still passes, so this checker bans the single block and
        // not the chunk.
        assertEquals(15, update(other));

        // The whitelisted lever and a block in a world outside the list both pass, even after more
        // updates than the threshold.
        for (int i = 0; i < 3; i++) {
            assertEquals(15, update(lever));
            assertEquals(15, update(nether.getBlockAt(1, 64, 1)));
        }
    }

    @Test
    void chunkCounterBansTheWholeChunk() {
        start(checker("CHUNK_COUNTER", 2, 60, 20));
        StubPlayer steve = server.addPlayer("Steve");
        Block a = block(1, Material.REDSTONE_WIRE);
        Block b = block(2, Material.REPEATER);

        // Under the chunk counter, updates to a and b count together, and the fourth update in the
        // chunk is the first one cut.
        assertEquals(List.of(15, 15, 15, 0), List.of(update(a), update(b), update(a), update(b)));
        // The notice names the block whose update tripped the ban.
        assertTrue(last(steve.getMessages()).contains("(2, 64, 1)"));
        // The block at x 40 is in another chunk, so it is untouched.
        assertEquals(15, update(block(40, Material.REDSTONE_WIRE)));
        // Inside the banned chunk, the lever still passes through the whitelist.
        assertEquals(15, update(block(3, Material.LEVER)));
    }

    @Test
    void chunkCounterCountsOnlyAtLowTpsButItsBanHoldsAfter() throws InterruptedException {
        // below_tps 15 with threshold 1: updates only count while the measured TPS is below 15.
        start(checker("CHUNK_COUNTER", 1, 60, 15));
        Block wire = block(1, Material.REDSTONE_WIRE);

        // No slow ticks have run yet, so even five updates against threshold 1 all pass.
        for (int i = 0; i < 5; i++) {
            assertEquals(15, update(wire));
        }

        // 20 ticks in about two seconds: 10 TPS.
        for (int i = 0; i < 21; i++) {
            Thread.sleep(100);
            server.tick();
        }

        // At about 10 TPS the count runs: two updates pass and the third is cut.
        assertEquals(List.of(15, 15, 0), List.of(update(wire), update(wire), update(wire)));
        // Twenty quick ticks bring the TPS back to 20, as asserted, yet the wire stays cut: the
        // ban outlives the low TPS that led to it.
        server.tick(20);
        assertEquals(20.0, plugin.getTpsManager().getTps());
        assertEquals(0, update(wire));
    }

    @Test
    void chunkRuntimeCountsEachSecondOnce() throws InterruptedException {
        start(checker("CHUNK_RUNTIME", 2, 60, 20));
        Block wire = block(1, Material.REDSTONE_WIRE);

        // Aligning to the start of a second keeps the next two updates inside one wall-clock
        // second.
        awaitNextSecond();
        assertEquals(15, update(wire));
        // Two updates in the same second must count as one second of runtime.
        assertEquals(15, update(wire));
        awaitNextSecond();
        assertEquals(15, update(wire));
        assertEquals(15, update(wire), "second counted twice: banned a second early");
        awaitNextSecond();
        // In the third second the first update still passes and the second is cut; the lever
        // below, in the same chunk, is exempt.
        assertEquals(15, update(wire));
        assertEquals(0, update(wire));
        assertEquals(15, update(block(2, Material.LEVER)));
    }

    @ParameterizedTest
    @CsvSource({"BLOCK_COUNTER, 3, 2", "CHUNK_COUNTER, 2, 2", "CHUNK_RUNTIME, 1, 1"})
    void countsStartAgainOnceTheWindowHasPassed(String type, int threshold, int updatesBefore) throws InterruptedException {
        // reset_interval is 1, so the counting window lasts one second.
        start(checker(type, threshold, 1, 20));
        Block wire = block(1, Material.REDSTONE_WIRE);

        for (int i = 0; i < updatesBefore; i++) {
            update(wire);
        }

        // The 1.2 s sleep outlasts the one-second window, so both of the following updates must
        // pass, whatever was counted before.
        Thread.sleep(1200);
        assertEquals(List.of(15, 15), List.of(update(wire), update(wire)));
    }
}
