// Stand-in for Bukkit's org.bukkit.command.CommandSender: only the members JulySafe, its tests and the host call.
package org.bukkit.command;

import org.bukkit.Server;
import org.jetbrains.annotations.NotNull;

public interface CommandSender {
    void sendMessage(@NotNull String message);

    void sendMessage(@NotNull String[] messages);

    String getName();

    boolean hasPermission(@NotNull String name);

    boolean isOp();

    void setOp(boolean value);

    Server getServer();
}
