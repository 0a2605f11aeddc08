/*
 * Feeds YAML snippets straight to the config parsers, without booting a server. The tests check
 * how the parsers read numbers, type names and missing keys. yaml loads the text into a
 * YamlConfiguration and wraps it with EasySection.fromBukkitSection before it is handed to a
 * parser.
 */
package com.github.obtetor.bukkit.plugins.julysafe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.github.obtetor.bukkit.plugins.julysafe.executor.ExecutorParser;
import com.github.obtetor.bukkit.plugins.julysafe.executor.countdown.CountdownNotifier;
import com.github.obtetor.bukkit.plugins.julysafe.executor.countdown.CountdownNotifierParser;
import com.github.obtetor.bukkit.plugins.julysafe.executor.countdown.notifaction.NotifactionParser;
import com.github.obtetor.bukkit.plugins.julysafe.executor.countdown.notifaction.impl.BossBarCountdownNotification;
import com.github.obtetor.bukkit.plugins.julysafe.executor.countdown.notifaction.impl.TitleCountdownNotification;
import com.github.obtetor.bukkit.plugins.julysafe.executor.impl.TimeExecutor;
import com.github.obtetor.bukkit.plugins.julysafe.matcher.drop.DropMatcherParser;
import com.github.obtetor.bukkit.plugins.julysafe.matcher.drop.impl.LoreDropMatcher;
import com.github.obtetor.bukkit.plugins.julysafe.matcher.entity.EntityMatcherParser;
import com.github.obtetor.bukkit.plugins.julysafe.matcher.entity.impl.ClassEntityMatcher;
import com.github.obtetor.bukkit.plugins.julysafe.redstone.RedstoneCheckerParser;
import com.github.obtetor.bukkit.plugins.julysafe.redstone.impl.ChunkRuntimeRedstoneChecker;
import com.github.obtetor.bukkit.plugins.julysafe.yaml.EasySection;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class ParserTest {
    /**
     * NOTIFICATION supplies the notification that the countdown parser needs alongside seconds.
     */
    static final String NOTIFICATION = "notification: {type: MESSAGE, properties: {message: m}}";

    static EasySection yaml(String text) throws Exception {
        YamlConfiguration configuration = new YamlConfiguration();
        configuration.loadFromString(text);
        return EasySection.fromBukkitSection(configuration);
    }

    @Test
    void countdownSecondsAreNumbersAndRanges() throws Exception {
        // '1-3,10' expands the range 1-3 and adds 10. The total countdown is the largest second,
        // 10.
        CountdownNotifier notifier = CountdownNotifierParser.parse(yaml("seconds: '1-3,10'\n" + NOTIFICATION));

        assertEquals(Set.of(1, 2, 3, 10), new HashSet<>(notifier.getSeconds()));
        assertEquals(10, notifier.getTotalCountdownSeconds());
        // A disabled notifier parses to null, not to an empty notifier.
        assertNull(CountdownNotifierParser.parse(yaml("enabled: false")));
        // A range with two dashes fails, and so does an item that is not a number.
        assertThrows(RuntimeException.class, () -> CountdownNotifierParser.parse(yaml("seconds: '1-2-3'\n" + NOTIFICATION)));
        assertThrows(RuntimeException.class, () -> CountdownNotifierParser.parse(yaml("seconds: '1,x'\n" + NOTIFICATION)));
    }

    @Test
    void typeNamesPickTheirClassAndOthersAreRefused() throws Exception {
        assertInstanceOf(TimeExecutor.class, ExecutorParser.parse(yaml("type: TIME\ncountdown: {notifier: {enabled: false}}\nproperties: {times: ['04:00:00']}")));
        // Type names match case-sensitively: lower-case time is refused even though TIME is
        // accepted.
        assertThrows(IllegalArgumentException.class, () -> ExecutorParser.parse(yaml("type: time\ncountdown: {notifier: {enabled: false}}\nproperties: {}")));
        assertInstanceOf(BossBarCountdownNotification.class, NotifactionParser.parse(yaml("type: BOSSBAR\nproperties: {title: t, color: RED, style: SOLID}")));
        // BOSS, a near miss of BOSSBAR, is refused.
        assertThrows(RuntimeException.class, () -> NotifactionParser.parse(yaml("type: BOSS")));
        assertInstanceOf(ClassEntityMatcher.class, EntityMatcherParser.parse(yaml("type: CLASS\nproperties: {regexes: []}")));
        assertThrows(IllegalArgumentException.class, () -> EntityMatcherParser.parse(yaml("type: KIND\nproperties: {}")));
        assertInstanceOf(LoreDropMatcher.class, DropMatcherParser.parse(yaml("type: LORE\nproperties: {regexes: []}")));
        assertThrows(IllegalArgumentException.class, () -> DropMatcherParser.parse(yaml("type: LORES\nproperties: {}")));
        // The string ends with type: so each line appends its type name, while the other keys fill
        // in the rest of the checker.
        String checker = "reset_interval: 1\nthreshold: 1\nban_duration: 1\nnotify_interval: 1\nbelow_tps: 1\ntype: ";
        assertInstanceOf(ChunkRuntimeRedstoneChecker.class, RedstoneCheckerParser.parse(yaml(checker + "CHUNK_RUNTIME")));
        assertThrows(RuntimeException.class, () -> RedstoneCheckerParser.parse(yaml(checker + "CHUNK")));
    }

    @Test
    void aMissingKeyFailsUnlessItHasADefault() throws Exception {
        TitleCountdownNotification title = (TitleCountdownNotification) NotifactionParser.parse(yaml("type: TITLE\nproperties: {title: t, subtitle: s}"));

        // No fade-in is given, so the 20 comes from its default.
        assertEquals(20, title.getFadeIn());
        // Without subtitle the TITLE notification fails, so subtitle has no default.
        assertThrows(RuntimeException.class, () -> NotifactionParser.parse(yaml("type: TITLE\nproperties: {title: t}")));
        // INTERVAL needs interval even when delay is given. The next line shows it also needs a
        // countdown section even when properties are complete.
        assertThrows(RuntimeException.class, () -> ExecutorParser.parse(yaml("type: INTERVAL\ncountdown: {notifier: {enabled: false}}\nproperties: {delay: 1}")));
        assertThrows(RuntimeException.class, () -> ExecutorParser.parse(yaml("type: INTERVAL\nproperties: {interval: 1}")));
    }
}
