/*
 * Shows a title and subtitle to every online player on each countdown notification, with the
 * remaining seconds filled into both. setProperties loads the timings and texts from a
 * configuration section, and display sends them. onFinished puts an empty title on screen once the
 * countdown ends.
 */
package com.github.obtetor.bukkit.plugins.julysafe.executor.countdown.notifaction.impl;

import com.github.obtetor.bukkit.plugins.julysafe.executor.countdown.notifaction.NotifactionContext;
import com.github.obtetor.bukkit.plugins.julysafe.executor.countdown.notifaction.NotifactionType;
import com.github.obtetor.bukkit.plugins.julysafe.yaml.EasySection;
import com.google.common.base.Preconditions;

import org.bukkit.Bukkit;
import org.jetbrains.annotations.NotNull;

public class TitleCountdownNotification extends BaseCountdownNotification {
    /**
     * Fade-in, stay and fade-out durations, in ticks as Player.sendTitle expects them.
     */
    private int fadeIn;
    private int stay;
    private int fadeOut;
    private String title;
    private String subtitle;

    public TitleCountdownNotification() {
        super(NotifactionType.TITLE);
    }

    public int getFadeIn() {
        return fadeIn;
    }

    public void setFadeIn(int fadeIn) {
        this.fadeIn = fadeIn;
    }

    public int getStay() {
        return stay;
    }

    public void setStay(int stay) {
        this.stay = stay;
    }

    public int getFadeOut() {
        return fadeOut;
    }

    public void setFadeOut(int fadeOut) {
        this.fadeOut = fadeOut;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(@NotNull String title) {
        Preconditions.checkNotNull(title, "title cannot be null");
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(@NotNull String subtitle) {
        Preconditions.checkNotNull(subtitle, "subtitle cannot be null");
        this.subtitle = subtitle;
    }

    @Override
    public void setProperties(@NotNull EasySection section) {
        // Each timing defaults to 20 ticks when its key is absent, which is about one second at
        // the normal rate of 20 ticks per second.
        setFadeIn(section.getInt("fade_in", 20));
        setStay(section.getInt("stay", 20));
        setFadeOut(section.getInt("fade_out", 20));
        // Title and subtitle have no fallback; a null lookup fails the setter's null check with a
        // NullPointerException.
        setTitle(section.getString("title"));
        setSubtitle(section.getString("subtitle"));
    }

    @Override
    public void display(@NotNull NotifactionContext context) {
        Bukkit.getOnlinePlayers().forEach(player -> {
            player.sendTitle(format(title, context), format(subtitle, context), fadeIn, stay, fadeOut);
        });
    }

    @Override
    public void onFinished(@NotNull NotifactionContext context) {
        // Clear any title still shown when the countdown ends
        Bukkit.getOnlinePlayers().forEach(player -> {
            // One tick for each timing makes the empty title replace the old one and vanish almost
            // at once.
            player.sendTitle("", "", 1, 1, 1);
        });
    }
}
