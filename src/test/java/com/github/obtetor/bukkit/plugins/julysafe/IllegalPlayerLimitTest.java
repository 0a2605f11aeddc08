package com.github.obtetor.bukkit.plugins.julysafe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.bukkit.GameMode;
import org.junit.jupiter.api.Test;
import stubs.host.StubPlayer;

class IllegalPlayerLimitTest extends PluginTestBase {
    @Test
    void anOpWhoQuitsIsDeoppedAndPutInSurvival() {
        start("illegal_player_limit: {enabled: true, op_whitelist: [Steve], creative_mode_whitelist: [Steve], deop_on_quit: true, set_survival_mode_on_quit: true}");
        StubPlayer steve = server.addPlayer("Steve");
        steve.setOp(true);
        steve.setGameMode(GameMode.CREATIVE);

        steve.quit();

        assertFalse(steve.isOp());
        assertEquals(GameMode.SURVIVAL, steve.getGameMode());
    }
}
