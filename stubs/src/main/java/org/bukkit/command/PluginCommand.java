// Stand-in for Bukkit's org.bukkit.command.PluginCommand: a plugin.yml command, run by its executor.
package org.bukkit.command;

import com.google.common.base.Preconditions;

import org.bukkit.plugin.Plugin;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PluginCommand extends Command {
    private final Plugin owningPlugin;
    private CommandExecutor executor;

    // Public here (protected in Bukkit) so that JavaPlugin's package can make them from plugin.yml.
    public PluginCommand(@NotNull String name, @NotNull Plugin owner) {
        super(name);
        Preconditions.checkNotNull(owner, "owner cannot be null");
        this.owningPlugin = owner;
    }

    // Runs the executor; false when there is none or it returns false.
    @Override
    public boolean execute(@NotNull CommandSender sender, @NotNull String commandLabel, @NotNull String[] args) {
        Preconditions.checkNotNull(sender, "sender cannot be null");
        Preconditions.checkNotNull(commandLabel, "commandLabel cannot be null");
        Preconditions.checkNotNull(args, "args cannot be null");
        return executor != null && executor.onCommand(sender, this, commandLabel, args);
    }

    public Plugin getPlugin() {
        return owningPlugin;
    }

    public void setExecutor(@Nullable CommandExecutor executor) {
        this.executor = executor;
    }

    public CommandExecutor getExecutor() {
        return executor;
    }
}
