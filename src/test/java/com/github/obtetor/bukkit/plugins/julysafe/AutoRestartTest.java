/*
 * Boots the plugin with auto restart firing on its first tick. It then checks three things: the
 * before-commands ran as the console, the server stopped, and the plugin ended up disabled.
 */
package com.github.obtetor.bukkit.plugins.julysafe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class AutoRestartTest extends PluginTestBase {
    @Test
    void runsItsCommandsAsTheConsoleThenShutsDown() {
        start("auto_restart: {enabled: true, before_commands: ['julysafe version'], executor: " + EVERY_SECOND + "}");

        server.tick();

        assertEquals(locale("cmd.version.success", "version", "1.0.0"), last(server.getConsoleSender().getMessages()));
        assertTrue(server.isStopped());
        assertFalse(plugin.isEnabled());
    }
}
