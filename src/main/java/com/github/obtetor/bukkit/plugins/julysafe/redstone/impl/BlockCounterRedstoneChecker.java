/*
 * Limits redstone per block. While server TPS is at or below the configured cutoff, it counts
 * power changes of each non-whitelisted block within a reset window. When one more change would
 * reach the threshold, it bans the block for the ban duration. A banned block has its new current
 * forced to 0 whatever the TPS, and players in the block's chunk are told, no more often than the
 * notify interval allows. Settings given in seconds are converted to milliseconds. onEnabled must
 * run before events arrive, because it sets the services the handler uses.
 */
package com.github.obtetor.bukkit.plugins.julysafe.redstone.impl;

import com.github.obtetor.bukkit.plugins.julysafe.JulySafe;
import com.github.obtetor.bukkit.plugins.julysafe.Messager;
import com.github.obtetor.bukkit.plugins.julysafe.locale.LocaleNode;
import com.github.obtetor.bukkit.plugins.julysafe.redstone.RedstoneCheckerType;
import com.github.obtetor.bukkit.plugins.julysafe.tps.TpsManager;
import com.github.obtetor.mcsp.julylibrary.text.PlaceholderContainer;
import com.google.common.base.Preconditions;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockRedstoneEvent;
import org.jetbrains.annotations.NotNull;

public class BlockCounterRedstoneChecker extends BaseRedstoneChecker {
    private Messager messager;
    private LocaleNode localeNode;
    private SimpleDateFormat dateFormat;
    private TpsManager tpsManager;

    /**
     * Per-block counter. Its window starts at lastReset and lasts resetInterval milliseconds, and
     * it also holds a ban end time in epoch milliseconds.
     */
    private static class RedstoneCheckerBlock {
        private final Block block;
        private long banExpired;
        private int count;
        private int resetInterval;
        /**
         * -1 means no window has started, so the first count always opens one.
         */
        private long lastReset = -1;

        public RedstoneCheckerBlock(@NotNull Block block) {
            Preconditions.checkNotNull(block, "block cannot be null");

            this.block = block;
        }

        public Block getBlock() {
            return block;
        }

        public int getResetInterval() {
            return resetInterval;
        }

        public void setResetInterval(int resetInterval) {
            this.resetInterval = resetInterval;
        }

        public int getLastCount() {
            return count;
        }

        public void addCurrentCount(long now) {
            if (isExpired(now)) {
                this.lastReset = now;
                this.count = 0;
            }

            // After a reset, getCurrentCount returns 0, so the count becomes 1. For example, with
            // a 2000 ms interval, events at 0, 500 and 900 ms give counts 1, 2 and 3. With an
            // interval of 0 every call resets, so the count stays at 1.
            this.count = getCurrentCount(now) + 1;
        }

        public int getCurrentCount(long now) {
            if (isExpired(now)) {
                return 0;
            }

            return count;
        }

        // the count expires once the reset interval has passed since the last reset
        private boolean isExpired(long now) {
            return this.lastReset == -1 || (lastReset + this.resetInterval) <= now;
        }

        public void ban(long banExpired) {
            this.banExpired = banExpired;
        }

        public boolean isBanned(long now) {
            // banExpired starts at 0, so a block is unbanned until ban is called.
            return now < banExpired;
        }

        public long getBanExpired() {
            return banExpired;
        }
    }

    private final Map<Block, RedstoneCheckerBlock> redstoneCheckerBlockMap = new HashMap<>();
    /**
     * Time of the last notice sent to each player, in epoch milliseconds, used to throttle
     * messages.
     */
    private final Map<UUID, Long> notifyMap = new HashMap<>();

    public BlockCounterRedstoneChecker() {
        super(RedstoneCheckerType.BLOCK_COUNTER);
    }

    @Override
    public void onEnabled(@NotNull JulySafe plugin) {
        super.onEnabled(plugin);

        this.tpsManager = plugin.getTpsManager();
        this.messager = plugin.getMessager();
        this.localeNode = plugin.getLocale().getNode("redstone_limit");
        this.dateFormat = new SimpleDateFormat(localeNode.getString("date_time_format"));
    }

    @Override
    public void onBlockRedstoneEvent(BlockRedstoneEvent e) {
        Block block = e.getBlock();

        if (getBlockWhitelist().contains(block.getType().name())) {
            return;
        }

        if (!redstoneCheckerBlockMap.containsKey(block)) {
            RedstoneCheckerBlock redstoneCheckerBlock =  new RedstoneCheckerBlock(block);

            // The interval is captured in milliseconds when the entry is created, so later
            // setResetInterval calls do not affect blocks already tracked.
            redstoneCheckerBlock.setResetInterval(getResetInterval() * 1000);
            redstoneCheckerBlockMap.put(block, redstoneCheckerBlock);
        }

        RedstoneCheckerBlock redstoneCheckerBlock = redstoneCheckerBlockMap.get(block);
        long now = System.currentTimeMillis();

        // The ban check comes before the TPS check, so banned blocks stay unpowered even when the
        // server is healthy.
        if (redstoneCheckerBlock.isBanned(now)) {
            e.setNewCurrent(0);
            return;
        }

        // Above the cutoff, events for unbanned blocks are neither counted nor blocked.
        if (tpsManager.getTps() > getBelowTps()) {
            return;
        }

        // The change that would reach the threshold triggers the ban instead of being counted, and
        // that change itself still goes through. For example, with threshold 3, the third change
        // in a window bans the block and the count stays 2.
        if (redstoneCheckerBlock.getCurrentCount(now) + 1 == getThreshold()) {
            redstoneCheckerBlock.ban(now + getBanDuration() * 1000L);

            Location location = block.getLocation();

            // Only players standing in the same chunk as the block are notified.
            for (Entity entity : block.getChunk().getEntities()) {
                if (entity instanceof Player) {
                    Player player = (Player) entity;
                    UUID uuid = player.getUniqueId();

                    // A missing entry defaults to -1, so a player's first notice is always sent.
                    // Later notices wait until more than notifyInterval seconds have passed.
                    if ((System.currentTimeMillis() - notifyMap.getOrDefault(uuid, -1L)) >  getNotifyInterval() * 1000L) {
                        messager.sendMessage(player,
                                localeNode.getString("deny_block"),
                                new PlaceholderContainer()
                                        .add("x", String.valueOf(location.getBlockX()))
                                        .add("y", String.valueOf(location.getBlockY()))
                                        .add("z", String.valueOf(location.getBlockZ()))
                                        .add("expired", dateFormat.format(redstoneCheckerBlock.getBanExpired()))
                                        .add("threshold", String.valueOf(getThreshold()))
                        );

                        notifyMap.put(uuid, System.currentTimeMillis());
                    }
                }
            }
        } else {
            redstoneCheckerBlock.addCurrentCount(now);
        }

    }
}
