/*
 * Builds an executor from a configuration section: the 'type' string picks an ExecutorType, that
 * type's class is created by reflection, and the countdown notifier and 'properties' section are
 * then set on it.
 */
package com.github.obtetor.bukkit.plugins.julysafe.executor;

import com.github.obtetor.bukkit.plugins.julysafe.executor.countdown.CountdownNotifierParser;
import com.github.obtetor.bukkit.plugins.julysafe.yaml.EasySection;
import com.google.common.base.Preconditions;

import org.jetbrains.annotations.NotNull;

public class ExecutorParser {
    public static Executor parse(@NotNull EasySection section) {
        Preconditions.checkNotNull(section, "section cannot be null");

        String typeStr = section.getString("type");

        if (typeStr == null) {
            throw new RuntimeException("section missing 'type'");
        }

        // valueOf is case-sensitive, so 'type' must match a constant name such as INTERVAL
        // exactly; any other value throws IllegalArgumentException.
        ExecutorType type = ExecutorType.valueOf(typeStr);
        Class<? extends Executor> executorClass = type.getExecutorClass();
        Executor executor;

        try {
            // Needs an accessible no-argument constructor on the executor class.
            executor = executorClass.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("create entity matcher failed", e);
        }

        // The notifier is null when the 'countdown.notifier' section sets enabled to false.
        executor.setCountdownNotifier(CountdownNotifierParser.parse(section.getSection("countdown.notifier")));
        executor.setProperties(section.getSection("properties"));
        return executor;
    }
}
