package com.github.obtetor.bukkit.plugins.julysafe.api;

import com.google.common.base.Preconditions;

import org.bukkit.entity.Item;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.jetbrains.annotations.NotNull;

/**
 * 掉落物被清理事件.
 */
public class DropCleanedEvent extends Event {
    /**
     * One list shared by all instances, since Bukkit keeps listeners per event class, not per
     * event object.
     */
    private static final HandlerList HANDLER_LIST = new HandlerList();
    private final Item item;

    public DropCleanedEvent(@NotNull Item item) {
        // Rejected here so getItem never returns null.
        Preconditions.checkNotNull(item, "item cannot be null");

        this.item = item;
    }

    /**
     * 获取被清理的物品.
     * @return Item
     */
    public Item getItem() {
        return item;
    }

    @Override
    @NotNull
    public HandlerList getHandlers() {
        return HANDLER_LIST;
    }

    /**
     * Bukkit finds the list through this static method when a listener registers for the event.
     */
    @NotNull
    public static HandlerList getHandlerList() {
        return HANDLER_LIST;
    }
}
