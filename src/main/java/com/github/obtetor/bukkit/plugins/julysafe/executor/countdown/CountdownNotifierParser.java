/*
 * Turns a countdown notifier section into a CountdownNotifier: it returns null when 'enabled' is
 * false (the default is true), otherwise it parses the 'notification' subsection and expands the
 * 'seconds' string into a set of integers.
 */
package com.github.obtetor.bukkit.plugins.julysafe.executor.countdown;

import com.github.obtetor.bukkit.plugins.julysafe.executor.countdown.notifaction.NotifactionParser;
import com.github.obtetor.bukkit.plugins.julysafe.yaml.EasySection;
import com.google.common.base.Preconditions;

import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CountdownNotifierParser {
    @Nullable
    public static CountdownNotifier parse(@NotNull EasySection section) {
        Preconditions.checkNotNull(section, "section cannot be null");

        if (!section.getBoolean("enabled", true)) {
            return null;
        }

        return new CountdownNotifier(
                NotifactionParser.parse(section.getSection("notification")),
                SecondsParser.parse(section.getString("seconds"))
        );
    }

    private static class SecondsParser {
        /**
         * Expands comma-separated entries, each a single number or an inclusive low-high range, so
         * "5,10,1-3" gives {1, 2, 3, 5, 10}. Numbers are parsed exactly as written, so spaces
         * around them make parsing fail.
         */
        private static Set<Integer> parse(@NotNull String str) {
            Preconditions.checkNotNull(str, "str cannot be null");

            Set<Integer> seconds = new HashSet<>();

            for (String range : str.split(",")) {
                String[] parts = range.split("-");

                if (parts.length == 1) { // 5
                    seconds.add(parseInt(parts[0]));
                } else if (parts.length == 2) { // 1-30
                    // A range whose low end exceeds its high end, such as 30-1, adds nothing.
                    for (int i = parseInt(parts[0]); i <= parseInt(parts[1]); i++) {
                        seconds.add(i);
                    }
                } else {
                    // Entries with three or more parts, such as 1-2-3, are rejected; duplicates
                    // across entries collapse in the set.
                    throw new RuntimeException("invalid syntax: " + range);
                }
            }

            return seconds;
        }

        private static int parseInt(@NotNull String str) {
            Preconditions.checkNotNull(str, "str cannot be null");

            try {
                return Integer.parseInt(str);
            } catch (Throwable e) {
                throw new RuntimeException(e);
            }
        }
    }
}
