// The host's org.bukkit.entity.Player: an online player that keeps what it is sent and can quit or be kicked.
package stubs.host;

import com.google.common.base.Preconditions;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class StubPlayer extends StubLivingEntity implements Player {
    private final StubServer server;
    private final String name;
    private final List<String> messages = new ArrayList<>();
    private final Set<String> permissions = new HashSet<>();
    private boolean op;
    private boolean online = true;
    private GameMode gameMode = GameMode.SURVIVAL;
    private ItemStack itemInHand = new ItemStack(Material.AIR);
    private String title;
    private String subtitle;
    private String kickMessage;

    // The UUID is UUID.nameUUIDFromBytes of the name's UTF-8 bytes.
    StubPlayer(StubServer server, String name, Location location) {
        super(EntityType.PLAYER, UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)), location);
        this.server = server;
        this.name = name;
    }

    // Every message sent to the player, in order.
    public synchronized List<String> getMessages() {
        return List.copyOf(messages);
    }

    // The last title sent, or null.
    public String getTitle() {
        return title;
    }

    // The last subtitle sent, or null.
    public String getSubtitle() {
        return subtitle;
    }

    // Null until kicked.
    public String getKickMessage() {
        return kickMessage;
    }

    public void addPermission(@NotNull String node) {
        Preconditions.checkNotNull(node, "node cannot be null");
        permissions.add(node.toLowerCase(Locale.ROOT));
    }

    // Leaves: PlayerQuitEvent is called, then the player is no longer online nor in its world.
    public void quit() {
        Preconditions.checkState(online, "%s is not online", name);
        server.getPluginManager().callEvent(new PlayerQuitEvent(this, name + " left the game"));
        online = false;
        server.removePlayer(this);
        remove();
    }

    @Override
    public void kickPlayer(@Nullable String message) {
        kickMessage = message == null ? "" : message;

        if (online) {
            quit();
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public synchronized void sendMessage(@NotNull String message) {
        Preconditions.checkNotNull(message, "message cannot be null");
        messages.add(message);
    }

    // An op holds every node (Bukkit's default for undeclared ones); others only those added. Case-insensitive.
    @Override
    public boolean hasPermission(@NotNull String name) {
        Preconditions.checkNotNull(name, "name cannot be null");
        return op || permissions.contains(name.toLowerCase(Locale.ROOT));
    }

    @Override
    public boolean isOp() {
        return op;
    }

    @Override
    public void setOp(boolean value) {
        this.op = value;
    }

    @Override
    public ItemStack getItemInHand() {
        return itemInHand;
    }

    @Override
    public void setItemInHand(@Nullable ItemStack item) {
        this.itemInHand = item == null ? new ItemStack(Material.AIR) : item;
    }

    @Override
    public GameMode getGameMode() {
        return gameMode;
    }

    @Override
    public void setGameMode(@NotNull GameMode mode) {
        Preconditions.checkNotNull(mode, "mode cannot be null");
        this.gameMode = mode;
    }

    @Override
    public void sendTitle(@Nullable String title, @Nullable String subtitle, int fadeIn, int stay, int fadeOut) {
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public String toString() {
        return "StubPlayer{name=" + name + "}";
    }
}
