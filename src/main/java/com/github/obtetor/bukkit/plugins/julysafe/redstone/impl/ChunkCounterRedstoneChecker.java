/*
 * Throttles redstone in chunks that stay busy across too many separate seconds while the server is
 * slow. Each redstone event looks up or creates a per-chunk record keyed by the Chunk object. If
 * that chunk is banned, the event's new current is forced to 0 and nearby players are told,
 * rate-limited per player. Otherwise, only when TPS is at or below the configured level, each
 * distinct wall-clock second with activity adds one to the count for the current window. Passing
 * the threshold starts a ban for the configured number of seconds.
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

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockRedstoneEvent;
import org.jetbrains.annotations.NotNull;

/**
 * Counts redstone updates per chunk in a fixed window. Once the count would pass the threshold,
 * every later update in that chunk is forced to 0 until the ban ends, whatever the TPS. It only
 * counts while TPS is at or below the configured level.
 */
public class ChunkCounterRedstoneChecker extends BaseRedstoneChecker {
    /**
     * These four are null until onEnabled runs, and onBlockRedstoneEvent uses them without checks.
     */
    private TpsManager tpsManager;
    private Messager messager;
    private LocaleNode localeNode;
    private SimpleDateFormat sdf;

    /**
     * Per-chunk state: the number of counted seconds in the current window, when that window
     * began, and when the ban ends, all in milliseconds.
     */
    private static class RedstoneCheckerChunk {
        private final Chunk chunk;
        private int count;
        private int resetInterval;
        private long beginningTime = -1;
        private long banExpired = -1;

        public RedstoneCheckerChunk(@NotNull Chunk chunk) {
            Preconditions.checkNotNull(chunk, "chunk cannot be null");
            this.chunk = chunk;
        }

        public Chunk getChunk() {
            return chunk;
        }

        public void ban(long banExpired) {
            this.banExpired = banExpired;
        }

        public boolean isBanned(long now) {
            return now < banExpired;
        }

        public long getBanExpired() {
            return banExpired;
        }

        private boolean isExpired(long now) {
            return beginningTime == -1 || now - beginningTime > resetInterval;
        }

        public int getCurrentCount(long now) {
            if (isExpired(now)) {
                return 0;
            }

            return count;
        }

        public void addCurrentCount(long now) {
            if (isExpired(now)) { // 已经过期
                setCount(1);
                setBeginningTime(System.currentTimeMillis());
            } else {
                setCount(count + 1);
            }
        }

        private void setCount(int count) {
            this.count = count;
        }

        public int getResetInterval() {
            return resetInterval;
        }

        public void setResetInterval(int resetInterval) {
            this.resetInterval = resetInterval;
        }

        public long getBeginningTime() {
            return beginningTime;
        }

        private void setBeginningTime(long beginningTime) {
            this.beginningTime = beginningTime;
        }
    }

    /**
     * Keyed by the Chunk object. An entry is created on the first event in that chunk that passes
     * the whitelist.
     */
    private final Map<Chunk, RedstoneCheckerChunk> chunkCounterMap;
    private final Map<UUID, Long> notifyMap;

    public ChunkCounterRedstoneChecker() {
        super(RedstoneCheckerType.CHUNK_COUNTER);
        this.chunkCounterMap = new HashMap<>();
        this.notifyMap = new HashMap<>();
    }

    @Override
    public void onEnabled(@NotNull JulySafe plugin) {
        this.tpsManager = plugin.getTpsManager();
        this.messager = plugin.getMessager();
        this.localeNode = plugin.getLocale().getNode("redstone_limit");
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
            redstoneCheckerChunk.setResetInterval(getResetInterval() * 1000);

            chunkCounterMap.put(chunk, redstoneCheckerChunk);
        }

        long now = System.currentTimeMillis();
        RedstoneCheckerChunk redstoneCheckerChunk = chunkCounterMap.get(chunk);

        if (redstoneCheckerChunk.isBanned(now)) { // 已封禁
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

        if (tpsManager.getTps() > getBelowTps()) { // 非低 TPS，不启用
            return;
        }

        if (redstoneCheckerChunk.getCurrentCount(now) + 1 > getThreshold()) { // 超过指定范围
            redstoneCheckerChunk.ban(now + (getBanDuration() * 1000L));
        } else {
            redstoneCheckerChunk.addCurrentCount(now);
        }
    }
}
