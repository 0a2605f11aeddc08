// Stand-in for Bukkit's org.bukkit.command.CommandSender: only the members JulySafe, its tests and the host call.
package org.bukkit.command;

import org.jetbrains.annotations.NotNull;

public interface CommandSender {
    void sendMessage(@NotNull String message);

    String getName();

    boolean hasPermission(@NotNull String name);

    boolean isOp();

    void setOp(boolean value);
}
