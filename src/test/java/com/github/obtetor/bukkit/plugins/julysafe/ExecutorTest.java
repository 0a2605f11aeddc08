package com.github.obtetor.bukkit.plugins.julysafe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Collections;

import org.junit.jupiter.api.Test;

class ExecutorTest extends PluginTestBase {
    @Test
    void timeExecutorRunsOnceAtItsTime() throws InterruptedException {
        LocalTime at = LocalTime.now().plusSeconds(2);
        assumeTrue(at.isAfter(LocalTime.of(0, 0, 5)), "the time must not pass midnight");
        start("clean_drop: {enabled: true, worlds: [world], target: {includes: {}, excludes: {}}, executor: {type: TIME,"
                + " countdown: {notifier: {enabled: false}}, properties: {times: ['" + at.format(DateTimeFormatter.ofPattern("HH:mm:ss")) + "']}}}");

        for (int i = 0; i < 80; i++) {
            server.tick();
            Thread.sleep(50);
        }

        assertEquals(1, Collections.frequency(server.getConsoleSender().getMessages(), locale("clean_drop.finished", "count", "0")));
    }
}
