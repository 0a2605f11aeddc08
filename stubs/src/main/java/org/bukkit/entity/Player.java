// Stand-in for Bukkit's org.bukkit.entity.Player: only the members JulySafe, its tests and the host call.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Player extends LivingEntity, OfflinePlayer, CommandSender {
    // Never null: AIR when the hand is empty.
    ItemStack getItemInHand();

    void setItemInHand(@Nullable ItemStack item);

    GameMode getGameMode();

    void setGameMode(@NotNull GameMode mode);

    void kickPlayer(@Nullable String message);

    void sendTitle(@Nullable String title, @Nullable String subtitle, int fadeIn, int stay, int fadeOut);
}
