/*
 * Checks how each executor type times its task and how countdown notifiers report. The tests use
 * clean modules whose empty targets remove nothing, so each run leaves a clean_drop.finished
 * message with count 0 in the console, and cleanDrops counts those. The executor helper builds an
 * executor whose notifier covers seconds 1 and 2 with the given notification. message builds a
 * MESSAGE notification carrying ${current}, so a test can read the seconds left off the player's
 * messages.
 */
package com.github.obtetor.bukkit.plugins.julysafe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.ZoneOffset;
import java.util.Collections;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.bukkit.boss.BossBar;
import org.junit.jupiter.api.Test;
import stubs.host.StubPlayer;

class ExecutorTest extends PluginTestBase {
    static final String NO_TARGET = "worlds: [world], target: {includes: {}, excludes: {}}, ";

    static String executor(String type, String notification, String properties) {
        return "executor: {type: " + type + ", countdown: {notifier: {enabled: true, seconds: '1-2', notification: " + notification
                + "}}, properties: " + properties + "}";
    }

    static String message(String text) {
        return "{type: MESSAGE, properties: {message: '" + text + "'}}";
    }

    int cleanDrops() {
        return Collections.frequency(server.getConsoleSender().getMessages(), locale("clean_drop.finished", "count", "0"));
    }

    @Test
    void intervalExecutorRunsAfterItsDelayThenEveryInterval() {
        start("clean_drop: {enabled: true, " + NO_TARGET + "executor: {type: INTERVAL, countdown: {notifier: {enabled: false}}, properties: {delay: 1, interval: 2}}}");

        // With delay 1 and interval 2, the first run lands on tick 60 and the next 60 ticks later,
        // at tick 120.
        server.tick(59);
        assertEquals(0, cleanDrops());
        server.tick();
        assertEquals(1, cleanDrops());
        server.tick(60);
        assertEquals(2, cleanDrops());
    }

    @Test
    void timeExecutorNotifiesBeforeAndRunsOnceAtMidnight() throws InterruptedException {
        TimeZone zone = TimeZone.getDefault();
        StubPlayer steve;

        try {
            // Starting at half past a second, the checks, one a second, fall mid-second. The zone
            // puts local time at 23:59:58.5.
            Thread.sleep((1500 - System.currentTimeMillis() % 1000) % 1000);
            // 86398 seconds into a day is 23:59:58. The offset is how far the current UTC second
            // of the day lies from it, wrapped into 0 to 86399.
            int offset = Math.floorMod(86398 - (int) (System.currentTimeMillis() / 1000 % 86400), 86400);
            // Offsets above 12 hours are moved back by a day to stay within what ZoneOffset
            // accepts. The finally block restores the default zone so later tests see the real
            // one.
            TimeZone.setDefault(new SimpleTimeZone(0, ZoneOffset.ofTotalSeconds(offset > 43200 ? offset - 86400 : offset).getId()));
            start("clean_drop: {enabled: true, " + NO_TARGET + executor("TIME", message("n${current}"), "{times: ['00:00:00']}") + "}");
            steve = server.addPlayer("Steve");

            // 80 ticks paced 50 ms apart span about 4 seconds of wall time, which carries past
            // midnight. Keeping next as an absolute deadline stops sleep overshoot from adding up.
            for (long next = System.nanoTime(), i = 0; i < 80; i++) {
                server.tick();
                next += 50_000_000;
                Thread.sleep(Math.max(0, (next - System.nanoTime()) / 1_000_000));
            }
        } finally {
            TimeZone.setDefault(zone);
        }

        assertEquals(1, cleanDrops());
        // The notifier sends n2 and n1 in the two seconds before midnight, followed by the finish
        // message of the single run.
        assertEquals(List.of("n2", "n1", locale("clean_drop.finished", "count", "0")), steve.getMessages());
    }

    @Test
    void aTimeThatTheCheckCannotParseIsRefusedAtEnable() {
        PrintStream err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();

        try {
            // The enable failure is printed to standard error, so it is captured here and the
            // stream is restored afterwards.
            System.setErr(new PrintStream(captured, true));
            start("clean_drop: {enabled: true, " + NO_TARGET + "executor: {type: TIME, countdown: {notifier: {enabled: false}},"
                    + " properties: {times: ['4:00:00']}}}");
        } finally {
            System.setErr(err);
        }

        assertFalse(plugin.isEnabled());
        // '4:00:00' has a one-digit hour, while ParserTest shows the parser accepting '04:00:00'.
        assertTrue(captured.toString().contains("invalid time format: 4:00:00"));
    }

    @Test
    void schedulerExecutorsTakeTurnsByPriority() {
        // Drop has priority 1 and entity has priority 2. The drop executor goes first, and the two
        // then take turns.
        start("scheduler: {later: 1, execute_interval: 1}\n"
                + "clean_entity: {enabled: true, " + NO_TARGET + executor("SCHEDULER", message("e${current}"), "{priority: 2}") + "}\n"
                + "clean_drop: {enabled: true, " + NO_TARGET + executor("SCHEDULER", message("d${current}"), "{priority: 1}") + "}");
        StubPlayer steve = server.addPlayer("Steve");
        String dropped = locale("clean_drop.finished", "count", "0");
        String entities = locale("clean_entity.finished", "count", "0");

        server.tick(39);
        // After 39 ticks, only the drop notifier's one-second message has been sent.
        assertEquals(List.of("d1"), steve.getMessages());
        server.tick(81);
        assertEquals(List.of("d1", dropped, "e1", entities, "d1", dropped), steve.getMessages());
        // An interval lowered below the count so far fires on the next run.
        server.tick(20);
        plugin.getScheduler().setExecuteInterval(0);
        server.tick(20);
        assertEquals(entities, last(steve.getMessages()));
    }

    @Test
    void countdownNotificationsShowTheSecondsLeftAndClearWhenDone() {
        // Three modules share interval 2 and a 1-2 second notifier, one for each notification
        // type: message, title and boss bar. clean_crowed_entity has no limits, so it only carries
        // the boss bar.
        start("clean_entity: {enabled: true, " + NO_TARGET + executor("INTERVAL", message("m${current}"), "{interval: 2}") + "}\n"
                + "clean_drop: {enabled: true, " + NO_TARGET + executor("INTERVAL", "{type: TITLE, properties: {title: 't${current}', subtitle: 's${current}'}}", "{interval: 2}") + "}\n"
                + "clean_crowed_entity: {enabled: true, worlds: [world], check_event: false, limits: {}, "
                + executor("INTERVAL", "{type: BOSSBAR, properties: {title: 'b${current}', color: RED, style: SOLID}}", "{interval: 2}") + "}");
        StubPlayer steve = server.addPlayer("Steve");

        server.tick();
        BossBar bar = server.getBossBars().get(0);
        // At 2 seconds left, the bar's progress is 1.0 and it is shown to the online player.
        assertEquals(List.of("m2", "t2", "s2", "b2", 1.0, List.of(steve)),
                List.of(last(steve.getMessages()), steve.getTitle(), steve.getSubtitle(), bar.getTitle(), bar.getProgress(), bar.getPlayers()));
        server.tick(20);
        // 20 ticks later, at 1 second left, progress is 0.5, that is 1 over the 2 total seconds.
        // The subtitle is not checked at this point.
        assertEquals(List.of("m1", "t1", "b1", 0.5), List.of(last(steve.getMessages()), steve.getTitle(), bar.getTitle(), bar.getProgress()));
        server.tick(20);
        // Once the run is done, the title is cleared to empty text and the bar has no players.
        assertEquals("", steve.getTitle());
        assertTrue(bar.getPlayers().isEmpty());
    }
}
