// The host's console: holds every permission, prints each message to standard output and keeps it.
package stubs.host;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.command.ConsoleCommandSender;
import org.jetbrains.annotations.NotNull;

public class StubConsole implements ConsoleCommandSender {
    private final Server server;
    private final List<String> messages = new ArrayList<>();

    StubConsole(Server server) {
        this.server = server;
    }

    // Every message sent to the console, in order.
    public synchronized List<String> getMessages() {
        // Not in Bukkit's ConsoleCommandSender; an extra of this stub for reading back what was
        // sent.
        return List.copyOf(messages);
    }

    @Override
    public synchronized void sendMessage(@NotNull String message) {
        Preconditions.checkNotNull(message, "message cannot be null");
        messages.add(message);
        System.out.println(message);
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }

    @Override
    public boolean hasPermission(@NotNull String name) {
        return true;
    }

    @Override
    public boolean isOp() {
        return true;
    }

    @Override
    public void setOp(boolean value) {
        throw new UnsupportedOperationException("Cannot change operator status of server console");
    }
}
