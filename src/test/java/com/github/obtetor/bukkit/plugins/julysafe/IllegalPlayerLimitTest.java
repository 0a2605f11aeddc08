/*
 * Checks that the illegal player limit punishes ops and creative players outside its whitelists,
 * and resets whitelisted ones on quit. Steve is on both whitelists in LIMIT, so he keeps op and
 * creative mode while online.
 */
package com.github.obtetor.bukkit.plugins.julysafe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.junit.jupiter.api.Test;
import stubs.host.StubPlayer;

class IllegalPlayerLimitTest extends PluginTestBase {
    static final String LIMIT = "illegal_player_limit: {enabled: true, op_whitelist: [Steve], creative_mode_whitelist: [Steve], deop_on_quit: true, set_survival_mode_on_quit: true}";

    @Test
    void illegalOpsAndCreativePlayersAreBannedAndKicked() {
        start(LIMIT);
        StubPlayer steve = server.addPlayer("Steve");
        StubPlayer op = server.addPlayer("Op");
        StubPlayer creative = server.addPlayer("Creative");
        steve.setOp(true);
        steve.setGameMode(GameMode.CREATIVE);
        op.setOp(true);
        creative.setGameMode(GameMode.CREATIVE);

        // One tick runs the check over the online players.
        server.tick();

        assertFalse(op.isOp());
        assertEquals(GameMode.SURVIVAL, creative.getGameMode());
        for (StubPlayer player : new StubPlayer[]{op, creative}) {
            assertTrue(Bukkit.getBanList(BanList.Type.NAME).isBanned(player.getName()));
            assertEquals(locale("ban"), player.getKickMessage());
        }
        // Only Steve stays online; the other two were kicked with the ban message.
        assertEquals(1, Bukkit.getOnlinePlayers().size());
        assertTrue(steve.isOp());
    }

    @Test
    void anOpWhoQuitsIsDeoppedAndPutInSurvival() {
        start(LIMIT);
        StubPlayer steve = server.addPlayer("Steve");
        steve.setOp(true);
        steve.setGameMode(GameMode.CREATIVE);

        // deop_on_quit and set_survival_mode_on_quit apply even to a whitelisted player.
        steve.quit();

        assertFalse(steve.isOp());
        assertEquals(GameMode.SURVIVAL, steve.getGameMode());
    }
}
