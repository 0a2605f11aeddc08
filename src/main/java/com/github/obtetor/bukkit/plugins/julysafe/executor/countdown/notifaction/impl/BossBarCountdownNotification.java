/*
 * Countdown notification that shows a single boss bar to all online players. setProperties reads
 * title, color and style through the null-checking setters, and these must be set before the first
 * display. display creates the bar lazily, then on each call refreshes the formatted title and
 * progress and adds the players online at that moment. onFinished clears the bar's players and
 * drops it, so the next countdown builds a new bar.
 */
package com.github.obtetor.bukkit.plugins.julysafe.executor.countdown.notifaction.impl;

import com.github.obtetor.bukkit.plugins.julysafe.executor.countdown.notifaction.NotifactionContext;
import com.github.obtetor.bukkit.plugins.julysafe.executor.countdown.notifaction.NotifactionType;
import com.github.obtetor.bukkit.plugins.julysafe.yaml.EasySection;
import com.google.common.base.Preconditions;

import org.bukkit.Bukkit;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.jetbrains.annotations.NotNull;

/**
 * Shows one boss bar to every online player, its progress the share of the countdown left; the bar
 * is removed when the task has run.
 */
public class BossBarCountdownNotification extends BaseCountdownNotification {
    private String title;
    private BarColor color;
    private BarStyle style;
    /**
     * Null before the first display and again after onFinished.
     */
    private BossBar bossBar;

    public BossBarCountdownNotification() {
        super(NotifactionType.BOSSBAR);
    }

    public void setTitle(@NotNull String title) {
        Preconditions.checkNotNull(title, "title cannot be null");
        this.title = title;
    }

    public void setColor(@NotNull BarColor color) {
        Preconditions.checkNotNull(color, "color cannot be null");
        this.color = color;
    }

    public void setStyle(@NotNull BarStyle style) {
        Preconditions.checkNotNull(style, "style cannot be null");
        this.style = style;
    }

    @Override
    public void setProperties(@NotNull EasySection section) {
        setTitle(section.getString("title"));
        setColor(section.getEnum("color", BarColor.class));
        setStyle(section.getEnum("style", BarStyle.class));
    }

    @Override
    public void display(@NotNull NotifactionContext context) {
        if (bossBar == null) {
            // Color and style are fixed when the bar is created; changing them later has no effect
            // on an existing bar.
            bossBar = Bukkit.createBossBar(format(title, context), color, style);
        }

        int total = context.getTotalCountdownSeconds();

        bossBar.setTitle(format(title, context));
        // Share of the countdown left, e.g. 30 of 60 seconds gives 0.5; a total of 0 gives 0
        // instead of dividing by zero.
        bossBar.setProgress(total > 0 ? (double) context.getCurrentCountdownSeconds() / total : 0);
        // Run on every display, so players who join mid-countdown also see the bar.
        Bukkit.getOnlinePlayers().forEach(bossBar::addPlayer);
    }

    @Override
    public void onFinished(@NotNull NotifactionContext context) {
        if (bossBar != null) {
            bossBar.removeAll();
            // Reset so a later countdown creates a fresh bar rather than reusing an emptied one.
            bossBar = null;
        }
    }
}
