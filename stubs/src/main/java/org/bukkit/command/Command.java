// Stand-in for Bukkit's org.bukkit.command.Command: only the members JulySafe, its tests and the host call.
package org.bukkit.command;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public abstract class Command {
    private final String name;
    private List<String> aliases = new ArrayList<>();

    protected Command(@NotNull String name) {
        Preconditions.checkNotNull(name, "name cannot be null");
        this.name = name;
    }

    public abstract boolean execute(@NotNull CommandSender sender, @NotNull String commandLabel, @NotNull String[] args);

    public String getName() {
        return name;
    }

    public List<String> getAliases() {
        return aliases;
    }

    /**
     * This stub stores a copy of the list, while Bukkit keeps the given list itself as the
     * aliases.
     */
    public Command setAliases(@NotNull List<String> aliases) {
        Preconditions.checkNotNull(aliases, "aliases cannot be null");
        this.aliases = new ArrayList<>(aliases);
        return this;
    }

    @Override
    public String toString() {
        return getClass().getName() + "(" + name + ")";
    }
}
