/*
 * Maps each plugin permission to a node under the JulySafe namespace and checks senders against
 * it, with the admin node granting every entry.
 */
package com.github.obtetor.bukkit.plugins.julysafe;

import com.google.common.base.Preconditions;

import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

public enum Permissions {
    ADMIN("admin"),
    CMD_RELOAD("cmd_reload"),
    CMD_TPS("cmd_tps"),
    CMD_VERSION("cmd_version"),
    CMD_ENTITY_HELPER("cmd_entity_helper"),
    CMD_ITEM_HELPER("cmd_item_helper"),
    BY_PASS_CHAT_LIMIT("by_pass_chat_limit"),
    BY_PASS_COMMAND_LIMIT("by_pass_cmd_limit");

    private final String permission;

    Permissions(@NotNull String permission) {
        Preconditions.checkNotNull(permission, "bukkitPermission cannot be null");
        this.permission = permission;
    }

    public String getBukkitPermission() {
        // For CMD_TPS this builds "JulySafe.cmd_tps".
        return "JulySafe." + permission;
    }

    public boolean hasPermission(@NotNull CommandSender sender) {
        Preconditions.checkNotNull(sender, "sender cannot be null");

        // Admin is checked first, so an admin sender passes for every constant, and ADMIN itself
        // passes through either branch.
        if (sender.hasPermission(ADMIN.getBukkitPermission())) {
            return true;
        }

        return sender.hasPermission(getBukkitPermission());
    }
}
