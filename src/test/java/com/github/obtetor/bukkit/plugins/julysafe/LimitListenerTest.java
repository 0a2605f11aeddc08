/*
 * Fires events at the limit listeners one module at a time. Each test reads back whether the event
 * was cancelled, what text it carries and what the player was told. The chat and command helpers
 * build an event, pass it through the plugin manager and return it, so the assertions see the
 * state the listeners left it in. Permissions given with addPermission let a player skip a limit.
 */
package com.github.obtetor.bukkit.plugins.julysafe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityInteractEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import stubs.host.StubPlayer;
import stubs.host.StubWorld;

class LimitListenerTest extends PluginTestBase {
    static AsyncPlayerChatEvent chat(StubPlayer player, String message) {
        // The first argument marks the event asynchronous, as Bukkit's chat events are. The
        // recipient set is empty because no delivery is checked.
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(true, player, message, Set.of());
        call(event);
        return event;
    }

    static PlayerCommandPreprocessEvent command(StubPlayer player, String message) {
        PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, message);
        call(event);
        return event;
    }

    @Test
    void spawnsSoonerThanTheIntervalAreRefusedInItsWorlds() {
        start("entity_spawn_interval_limit: {enabled: true, worlds: [world], limits: {zombies: {interval: 60,"
                + " target: {includes: {a: {type: ENUM, properties: {regexes: [ZOMBIE]}}}, excludes: {}}}}}");
        StubWorld nether = server.addWorld("nether");

        // The first zombie starts the 60-second interval. A second zombie at x 40, in another
        // chunk, is still refused. A cow is not a target, and the nether is outside worlds.
        assertTrue(world.spawnEntity(at(0), EntityType.ZOMBIE).isValid());
        assertFalse(world.spawnEntity(at(40), EntityType.ZOMBIE).isValid());
        assertTrue(world.spawnEntity(at(0), EntityType.COW).isValid());
        assertTrue(nether.spawnEntity(new Location(nether, 0, 64, 0), EntityType.ZOMBIE).isValid());
    }

    @Test
    void hoppersAndRailsUnderAChestAreRefusedUnlessGhostChuQuickShopRuns() {
        start("quickshop_bug_fix: {enabled: true}");
        StubPlayer steve = server.addPlayer("Steve");
        Block below = world.getBlockAt(0, 64, 0);
        // The chest sits directly above the block where the tests place items.
        world.getBlockAt(0, 65, 0).setType(Material.CHEST);

        for (Material material : List.of(Material.HOPPER, Material.RAIL, Material.POWERED_RAIL)) {
            // The arguments are the placed block, its replaced state, the block placed against,
            // the item in hand, the player and canBuild. canBuild starts true, so the listener
            // must turn it false.
            BlockPlaceEvent event = new BlockPlaceEvent(below, below.getState(), world.getBlockAt(0, 63, 0), new ItemStack(material), steve, true);
            call(event);
            assertTrue(event.isCancelled() && !event.canBuild(), material.name());
            assertEquals(locale("quickshop_bug_fix.deny"), last(steve.getMessages()));
        }

        // A stone under the chest must pass, and so must a hopper at x 1, which is beside the
        // chest rather than under it.
        BlockPlaceEvent stone = new BlockPlaceEvent(below, below.getState(), world.getBlockAt(0, 63, 0), new ItemStack(Material.STONE), steve, true);
        call(stone);
        BlockPlaceEvent beside = new BlockPlaceEvent(world.getBlockAt(1, 64, 0), below.getState(), below, new ItemStack(Material.HOPPER), steve, true);
        call(beside);
        assertFalse(stone.isCancelled() || beside.isCancelled());

        // QuickShop, with the author list given here, is added and enabled, and a console reload
        // follows. The hopper placed after that must pass.
        Bukkit.getPluginManager().enablePlugin(server.addPlugin("QuickShop", "1.0", List.of("Ghost_chu")));
        Bukkit.dispatchCommand(server.getConsoleSender(), "julysafe reload");
        BlockPlaceEvent hopper = new BlockPlaceEvent(below, below.getState(), world.getBlockAt(0, 63, 0), new ItemStack(Material.HOPPER), steve, true);
        call(hopper);
        assertFalse(hopper.isCancelled());
    }

    @Test
    void neitherPlayersNorMobsTrampleFarmland() {
        start("trample_crop_limit: {enabled: true}");
        StubPlayer steve = server.addPlayer("Steve");
        Block farmland = world.getBlockAt(0, 63, 0);
        farmland.setType(Material.FARMLAND);
        // Action.PHYSICAL is a player stepping on the block. A right click on the same farmland
        // must not be blocked.
        PlayerInteractEvent step = new PlayerInteractEvent(steve, Action.PHYSICAL, null, farmland, null);
        PlayerInteractEvent click = new PlayerInteractEvent(steve, Action.RIGHT_CLICK_BLOCK, null, farmland, null);
        EntityInteractEvent mob = new EntityInteractEvent(world.spawnEntity(at(0), EntityType.ZOMBIE), farmland);
        // The block at x 5 is never made farmland, so this mob interaction must pass.
        EntityInteractEvent plate = new EntityInteractEvent(world.spawnEntity(at(0), EntityType.ZOMBIE), world.getBlockAt(5, 63, 0));

        List.of(step, click, mob, plate).forEach(PluginTestBase::call);

        assertTrue(step.isCancelled() && mob.isCancelled());
        assertFalse(click.isCancelled() || plate.isCancelled());
    }

    @Test
    void chatTooSoonIsCancelledAndBadWordsReplaced() {
        // With interval 60 and cancelled false, bad words are replaced rather than refused. A
        // player's second message within 60 seconds is cancelled.
        start("chat_limit: {enabled: true, interval: 60, bad_words: [damn], replace_string: '***', cancelled: false}");
        StubPlayer steve = server.addPlayer("Steve");
        StubPlayer admin = server.addPlayer("Admin");
        admin.addPermission("JulySafe.by_pass_chat_limit");

        // This first message passes after replacement and starts Steve's interval, so the hello
        // right after it is cancelled.
        assertEquals("oh *** it", chat(steve, "oh damn it").getMessage());
        assertTrue(chat(steve, "hello").isCancelled());
        assertEquals(locale("chat_limit.too_fast", "interval", "60"), last(steve.getMessages()));
        // Alex has sent nothing yet, so the interval is kept per player.
        assertFalse(chat(server.addPlayer("Alex"), "hello").isCancelled());

        // The bypass permission skips both the interval and the replacement: two quick messages
        // pass and the word stays.
        AsyncPlayerChatEvent first = chat(admin, "damn");
        AsyncPlayerChatEvent second = chat(admin, "damn");
        assertFalse(first.isCancelled() || second.isCancelled());
        assertEquals("damn", second.getMessage());
    }

    @Test
    void chatWithABadWordIsCancelledWhenSoConfigured() {
        // Interval 0 removes the wait, so the only refusal here comes from the bad word.
        start("chat_limit: {enabled: true, interval: 0, bad_words: [damn], replace_string: '***', cancelled: true}");
        StubPlayer steve = server.addPlayer("Steve");

        assertTrue(chat(steve, "oh damn it").isCancelled());
        assertEquals(locale("chat_limit.bad_word"), last(steve.getMessages()));
        assertFalse(chat(steve, "hello").isCancelled());
    }

    @Test
    void blacklistedCommandsAreRefused() {
        start("command_limit: {enabled: true, blacklist: [pl, plugins]}");
        StubPlayer steve = server.addPlayer("Steve");
        StubPlayer admin = server.addPlayer("Admin");
        admin.addPermission("JulySafe.by_pass_cmd_limit");

        // Matching ignores case, and the deny message quotes the command as typed, without its
        // slash.
        assertTrue(command(steve, "/PL").isCancelled());
        assertEquals(locale("command_limit.deny", "command", "PL"), last(steve.getMessages()));
        // Only the first word counts. Arguments do not let /plugins through, and /plot is not
        // taken as /pl with extra letters.
        assertTrue(command(steve, "/plugins all").isCancelled());
        assertFalse(command(steve, "/plot").isCancelled());
        assertFalse(command(admin, "/pl").isCancelled());
    }
}
