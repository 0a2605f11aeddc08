// The host's org.bukkit.boss.BossBar: title, progress and the players who see it.
package stubs.host;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class StubBossBar implements BossBar {
    private final List<Player> players = new ArrayList<>();
    private String title;
    private double progress = 1.0;

    StubBossBar(@Nullable String title, @NotNull BarColor color, @NotNull BarStyle style) {
        // Color and style are checked but not kept, unlike Bukkit's bar, which reports them
        // through getColor and getStyle.
        Preconditions.checkNotNull(color, "color cannot be null");
        Preconditions.checkNotNull(style, "style cannot be null");
        this.title = title;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(@Nullable String title) {
        this.title = title;
    }

    @Override
    public double getProgress() {
        return progress;
    }

    @Override
    public void setProgress(double progress) {
        Preconditions.checkArgument(progress >= 0.0 && progress <= 1.0, "Progress must be between 0.0 and 1.0 (%s)", progress);
        this.progress = progress;
    }

    // A player already added is not added twice.
    @Override
    public void addPlayer(@NotNull Player player) {
        Preconditions.checkNotNull(player, "player cannot be null");

        if (!players.contains(player)) {
            players.add(player);
        }
    }

    @Override
    public void removePlayer(@NotNull Player player) {
        Preconditions.checkNotNull(player, "player cannot be null");
        players.remove(player);
    }

    @Override
    public void removeAll() {
        players.clear();
    }

    @Override
    public List<Player> getPlayers() {
        return List.copyOf(players);
    }
}
