/*
 * Builds a sealed CountdownNotification from a section: 'type' selects a NotifactionType, its
 * class is created by reflection, and the optional 'properties' subsection is applied before
 * sealing.
 */
package com.github.obtetor.bukkit.plugins.julysafe.executor.countdown.notifaction;

import com.github.obtetor.bukkit.plugins.julysafe.yaml.EasySection;
import com.google.common.base.Preconditions;

import java.util.Optional;

import org.jetbrains.annotations.NotNull;

public class NotifactionParser {
    public static CountdownNotification parse(@NotNull EasySection section) {
        Preconditions.checkNotNull(section, "section cannot be null");

        String typeStr = section.getString("type");

        NotifactionType countdownNotifyType;

        try {
            // A missing 'type' reaches valueOf as null and, like an unknown or wrongly cased name,
            // ends in the RuntimeException below naming the bad value.
            countdownNotifyType = NotifactionType.valueOf(typeStr);
        } catch (Exception e) {
            throw new RuntimeException("invalid CountdownNotifyType: " + typeStr);
        }

        CountdownNotification countdownNotification;
        Class<? extends CountdownNotification> targetClass = countdownNotifyType.getTargetClass();

        try {
            countdownNotification = targetClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }

        // A missing 'properties' section is replaced by EMPTY_SECTION, so setProperties never
        // receives null from here.
        countdownNotification.setProperties(Optional.ofNullable(section.getSection("properties")).orElse(EasySection.EMPTY_SECTION));
        countdownNotification.seal();
        return countdownNotification;
    }
}
