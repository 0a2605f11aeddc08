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

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockRedstoneEvent;
import org.jetbrains.annotations.NotNull;

public class ChunkRuntimeRedstoneChecker extends BaseRedstoneChecker {
    private TpsManager tpsManager;
    private Messager messager;
    private LocaleNode localeNode;
    private SimpleDateFormat sdf;

    private static class RedstoneCheckerChunk {
        private Chunk chunk;
        private int runtime;
        private int resetInterval; // 毫秒
        private long lastUpdateRuntime;
        /**
         * -1 marks that no window has started yet.
         */
        private long lastReset = -1;
        /**
         * Defaults to 0, so a new record reads as not banned against any real clock value.
         */
        private long banExpired;

        public RedstoneCheckerChunk(@NotNull Chunk chunk) {
            Preconditions.checkNotNull(chunk, "chunk cannot be null");
            this.chunk = chunk;
        }

        public void ban(long banExpired) {
            this.banExpired = banExpired;
        }

        /**
         * Reads the clock itself rather than taking a time, so the check uses the moment of the
         * call.
         */
        public boolean isBanned() {
            return System.currentTimeMillis() < banExpired;
        }

        public long getLastUpdateRuntime() {
            return lastUpdateRuntime;
        }

        private void setLastUpdateRuntime(long lastUpdateRuntime) {
            this.lastUpdateRuntime = lastUpdateRuntime;
        }

        public long getBanExpired() {
            return banExpired;
        }

        /**
         * Strict comparison: with resetInterval 10000 and lastReset 5000, now 15000 is still
         * inside the window and 15001 starts a new one.
         */
        private boolean isExpired(long now) {
            return lastReset == -1 || now - lastReset > resetInterval;
        }

        public int getCurrentRuntime(long now) {
            if (isExpired(now)) {
                return 0;
            }

            return runtime;
        }

        /**
         * Stores now as the last counted time on both branches; the caller relies on this to skip
         * later events in the same second.
         */
        public void addCurrentRuntime(long now) {
            if (isExpired(now)) { // 已经过期
                setRuntime(1);
                setLastReset(now);
            } else {
                setRuntime(runtime + 1);
            }

            setLastUpdateRuntime(now);
        }

        private void setRuntime(int runtime) {
            this.runtime = runtime;
        }

        public int getResetInterval() {
            return resetInterval;
        }

        public void setResetInterval(int resetInterval) {
            this.resetInterval = resetInterval;
        }

        public long getLastReset() {
            return lastReset;
        }

        private void setLastReset(long lastReset) {
            this.lastReset = lastReset;
        }
    }

    private final Map<Chunk, RedstoneCheckerChunk> chunkCounterMap;
    /**
     * Last deny-message time per player UUID, shared by all chunks, so a player gets at most one
     * message per notify interval wherever they are; entries are never removed here.
     */
    private final Map<UUID, Long> notifyMap;

    public ChunkRuntimeRedstoneChecker() {
        super(RedstoneCheckerType.CHUNK_RUNTIME);
        this.chunkCounterMap = new HashMap<>();
        this.notifyMap = new HashMap<>();
    }

    @Override
    public void onEnabled(@NotNull JulySafe plugin) {
        this.tpsManager = plugin.getTpsManager();
        this.messager = plugin.getMessager();
        this.localeNode = plugin.getLocale().getNode("redstone_limit");
        // The pattern comes from the locale and formats the ban expiry timestamp in messages.
        this.sdf = new SimpleDateFormat(localeNode.getString("date_time_format"));
    }

    @Override
    public void onBlockRedstoneEvent(@NotNull BlockRedstoneEvent event) {
        Block block = event.getBlock();

        if (getBlockWhitelist().contains(block.getType().name())) { // 方块白名单
            return;
        }

        Chunk chunk = block.getChunk();

        // 没有则添加
        if (!chunkCounterMap.containsKey(chunk)) {
            RedstoneCheckerChunk redstoneCheckerChunk = new RedstoneCheckerChunk(chunk);
            // The reset interval is read once and turned into milliseconds here, so an existing
            // record keeps the value it was created with.
            redstoneCheckerChunk.setResetInterval(getResetInterval() * 1000);

            chunkCounterMap.put(chunk, redstoneCheckerChunk);
        }

        RedstoneCheckerChunk redstoneCheckerChunk = chunkCounterMap.get(chunk);

        // Checked before the TPS gate, so a banned chunk stays at 0 current until the ban time
        // passes, even after TPS recovers.
        if (redstoneCheckerChunk.isBanned()) { // 已封禁
            event.setNewCurrent(0); // 0 信号

            // 通知玩家
            Location location = block.getLocation();

            // 遍历实体表，筛选出玩家进行通知
            for (Entity entity : chunk.getEntities()) {
                if (!(entity instanceof Player)) { // 非玩家
                    continue;
                }

                Player player = (Player) entity;
                UUID uuid = player.getUniqueId();

                // A player with no entry gets the default -1, which makes the gap the whole clock
                // value, so their first message is sent at once.
                if (System.currentTimeMillis() - notifyMap.getOrDefault(uuid, -1L) > (getNotifyInterval() * 1000L)) { // 上次消息发送已过去
                    messager.sendMessage(player, localeNode.getString("deny_chunk"),
                            new PlaceholderContainer()
                                    .add("x", String.valueOf(location.getBlockX()))
                                    .add("y", String.valueOf(location.getBlockY()))
                                    .add("z", String.valueOf(location.getBlockZ()))
                                    .add("expired", sdf.format(redstoneCheckerChunk.getBanExpired()))
                                    .add("threshold", String.valueOf(getThreshold())));

                    notifyMap.put(uuid, System.currentTimeMillis());
                }
            }

            return;
        }

        // When TPS is above the configured level, nothing is counted and no ban can start, but
        // existing bans still apply.
        if (tpsManager.getTps() > getBelowTps()) { // 非低 TPS，不启用
            return;
        }

        // Taken after the ban and TPS checks and shared by the steps below, so they all use the
        // same instant.
        long now = System.currentTimeMillis();

        // Integer division by 1000 compares whole seconds: events at 12000 and 12999 ms share
        // second 12 and count once. A new record starts at 0, so its first event is never skipped.
        if ((redstoneCheckerChunk.getLastUpdateRuntime() / 1000) == (now / 1000)) { // 同一秒内只计一次
            return;
        }

        // The count is active seconds in the window. With threshold 5 and five seconds already
        // counted, a sixth active second gives 5 + 1 > 5 and starts the ban. That event keeps its
        // own current, and the last counted time is not updated.
        if (redstoneCheckerChunk.getCurrentRuntime(now) + 1 > getThreshold()) { // 超过指定范围
            redstoneCheckerChunk.ban(now + (getBanDuration() * 1000L));
        } else {
            redstoneCheckerChunk.addCurrentRuntime(now);
        }
    }
}
