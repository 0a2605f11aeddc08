/*
 * Stops a player from placing a hopper or any rail type directly beneath a chest. It cancels the
 * placement, sends a localised denial message and writes a debug log line. The plain rail's
 * material name differs by server version.
 */
package com.github.obtetor.bukkit.plugins.julysafe.listeners;

import com.github.obtetor.bukkit.plugins.julysafe.JulySafe;
import com.github.obtetor.mcsp.julylibrary.utilv2.NMSUtil;
import com.google.common.base.Preconditions;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.jetbrains.annotations.NotNull;

public class QuickShopBugFixListener implements Listener {
    private final JulySafe plugin;

    public QuickShopBugFixListener(@NotNull JulySafe plugin) {
        Preconditions.checkNotNull(plugin, "plugin cannot be null");
        this.plugin = plugin;
    }

    @EventHandler
    public void onBlockPlaceEvent(BlockPlaceEvent e) {
        Block placedBlock = e.getBlock();
        Block aboveBlock = placedBlock.getRelative(0, 1, 0); // on top of the placed block

        // Placement is denied only when a chest sits directly above the placed block.
        if (aboveBlock.getType() != Material.CHEST) {
            return;
        }

        Player p = e.getPlayer();
        Material handItemMaterial = e.getItemInHand().getType();
        // True when compareVersion returns a positive value for v1_12_R1; it chooses which
        // plain-rail name is looked up.
        boolean is112Above = NMSUtil.compareVersion("v1_12_R1") > 0;

        // Short-circuiting means valueOf runs only for the name matching the version, since
        // valueOf throws IllegalArgumentException for a name the enum lacks. For example, on a
        // newer server with a detector rail in hand, the RAILS lookup is skipped and the
        // detector-rail test matches.
        if (handItemMaterial == Material.HOPPER || // 漏斗
                (is112Above && handItemMaterial == Material.valueOf("RAIL")) || // 铁轨 > 1.12
                (!is112Above && handItemMaterial == Material.valueOf("RAILS") || // 铁轨 <= 1.12
                        (handItemMaterial == Material.ACTIVATOR_RAIL || // 激活铁轨
                                handItemMaterial == Material.DETECTOR_RAIL || // 检测铁轨
                                handItemMaterial == Material.POWERED_RAIL)) ) { // 充能铁轨
            e.setCancelled(true);
            // Clearing the build flag as well as cancelling leaves both of the event's placement
            // flags refusing it.
            e.setBuild(false);
            plugin.getMessager().sendMessage(p, plugin.getLocale().getString("quickshop_bug_fix.deny"));
            plugin.getJulyLogger().debug(String.format("[quickshop_bug_fix] [deny] player_name = %s, player_uuid = %s, loc = %s", p.getName(), p.getUniqueId(), p.getLocation()));
        }
    }
}
