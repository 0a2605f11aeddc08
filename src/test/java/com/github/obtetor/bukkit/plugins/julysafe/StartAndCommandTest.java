/*
 * Boots the plug-in and drives its commands through the console and a player, reading the last
 * message each sender received. The first test builds the server with no config, checks that the
 * shipped files are written, and runs tps, version, gii, teh, an unknown subcommand and reload.
 * Around the reload it compares the counts of executors, listeners and pending tasks. The other
 * tests check the entity helper's report and a TPS measurement that spans a reload.
 */
package com.github.obtetor.bukkit.plugins.julysafe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import stubs.host.StubConsole;
import stubs.host.StubPlayer;
import stubs.host.StubServer;

class StartAndCommandTest extends PluginTestBase {
    @Test
    void startsWithTheShippedConfigAndAnswersItsCommands() throws Exception {
        // Job 1: no config yet, so the plug-in writes and reads the shipped files.
        server = new StubServer(root.toFile());
        // The world is added before the plug-in is loaded and enabled.
        world = server.addWorld("world");
        plugin = (JulySafe) server.loadPlugin();
        server.enablePlugins();
        Path config = root.resolve("plugins/JulySafe/config");
        assertTrue(plugin.isEnabled());
        // The written config.yml must match the resource bundled at /config/config.yml exactly.
        assertEquals(new String(getClass().getResourceAsStream("/config/config.yml").readAllBytes()), Files.readString(config.resolve("config.yml")));
        assertTrue(Files.exists(config.resolve("locale.yml")));
        // These counts, taken right after start, are the baseline checked after the reload.
        int executors = plugin.getExecutorManager().getExecutors().size();
        int listeners = HandlerList.getRegisteredListeners(plugin).size();
        int tasks = Bukkit.getScheduler().getPendingTasks().size();
        assertTrue(executors > 0 && listeners > 0);

        StubConsole console = server.getConsoleSender();
        // Forty quick ticks give the TPS its reading of 20.0 before the tps command runs.
        server.tick(40);
        Bukkit.dispatchCommand(console, "julysafe tps");
        assertEquals(locale("cmd.tps", "tps", "20.0"), last(console.getMessages()));
        Bukkit.dispatchCommand(console, "julysafe version");
        assertEquals(locale("cmd.version.success", "version", "1.0.0"), last(console.getMessages()));
        // gii from the console is refused as player-only.
        Bukkit.dispatchCommand(console, "julysafe gii");
        assertEquals(locale("cmd.only_player_can_use"), last(console.getMessages()));

        StubPlayer steve = server.addPlayer("Steve");
        steve.setItemInHand(new ItemStack(Material.DIAMOND_SWORD));
        Bukkit.dispatchCommand(steve, "julysafe gii");
        // Without the permission, the reply names the missing node through the perm placeholder.
        assertEquals(locale("cmd.no_permission", "perm", "JulySafe.cmd_item_helper"), last(steve.getMessages()));
        steve.addPermission("JulySafe.cmd_item_helper");
        Bukkit.dispatchCommand(steve, "julysafe gii");
        assertEquals("material = DIAMOND_SWORD, durability = 0", last(steve.getMessages()));
        // The item report goes to the console as well as to the player who asked.
        assertEquals("material = DIAMOND_SWORD, durability = 0", last(console.getMessages()));

        steve.addPermission("JulySafe.admin");
        // teh toggles: the first call answers "enabled" and the second "disabled".
        Bukkit.dispatchCommand(steve, "julysafe teh");
        assertEquals("enabled", last(steve.getMessages()));
        Bukkit.dispatchCommand(steve, "julysafe teh");
        assertEquals("disabled", last(steve.getMessages()));

        int before = steve.getMessages().size();
        // An unknown subcommand answers with the help lines: cmd.all from the locale, passed
        // through the messager's handleMessages.
        Bukkit.dispatchCommand(steve, "julysafe what");
        List<String> help = steve.getMessages().subList(before, steve.getMessages().size());
        assertEquals(plugin.getMessager().handleMessages(plugin.getLocale().getStringList("cmd.all")), help);

        // Job 6: a reload leaves as many executors, listeners and tasks as the start did.
        Bukkit.dispatchCommand(console, "julysafe reload");
        assertEquals(locale("cmd.reload.success"), last(console.getMessages()));
        assertEquals(executors, plugin.getExecutorManager().getExecutors().size());
        assertEquals(listeners, HandlerList.getRegisteredListeners(plugin).size());
        assertEquals(tasks, Bukkit.getScheduler().getPendingTasks().size());
    }

    @Test
    void entityHelperShowsWhatTheMatchersMatch() {
        // An empty fragment starts the plug-in with no feature configured.
        start("");
        StubPlayer steve = server.addPlayer("Steve");
        steve.addPermission("JulySafe.cmd_entity_helper");
        Entity zombie = world.spawnEntity(new Location(world, 0, 64, 0), EntityType.ZOMBIE);
        zombie.setCustomName("Bob");
        Bukkit.getPluginManager().callEvent(new PlayerInteractEntityEvent(steve, zombie));
        // The count is taken after the first interaction, so only the output that follows the
        // toggle is compared.
        int before = steve.getMessages().size();

        Bukkit.dispatchCommand(steve, "julysafe teh");
        Bukkit.getPluginManager().callEvent(new PlayerInteractEntityEvent(steve, zombie));

        // The report gives name = Zombie separately from custom_name = Bob.
        assertEquals(List.of("enabled", "type = ZOMBIE, class = " + zombie.getClass().getName() + ", name = Zombie, custom_name = Bob"),
                steve.getMessages().subList(before, steve.getMessages().size()));
    }

    @Test
    void tpsIsMeasuredFromTheTicks() throws InterruptedException {
        start("");
        server.tick();

        // A reload after 10 ticks starts a new window: 20 ticks in about two seconds, half speed.
        for (int i = 0; i < 31; i++) {
            Thread.sleep(100);
            server.tick();

            if (i == 9) {
                Bukkit.dispatchCommand(server.getConsoleSender(), "julysafe reload");
            }
        }

        double tps = plugin.getTpsManager().getTps();
        // The expected value is about 10. The band from 8 to 10.5 leaves room for sleep jitter.
        assertTrue(tps > 8 && tps < 10.5, String.valueOf(tps));
    }
}
