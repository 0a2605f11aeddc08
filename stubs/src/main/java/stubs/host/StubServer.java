// The console host: an org.bukkit.Server that loads plug-ins, holds worlds and players, and runs the scheduler on its ticks.
package stubs.host;

import com.google.common.base.Preconditions;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.jar.JarFile;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarFlag;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.bukkit.scheduler.BukkitScheduler;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.yaml.snakeyaml.Yaml;

public class StubServer implements Server {
    private final File root;
    private final StubConsole console = new StubConsole(this);
    private final StubScheduler scheduler = new StubScheduler(this);
    private final JavaPluginLoader loader = new JavaPluginLoader(this);
    private final StubPluginManager pluginManager = new StubPluginManager(loader, scheduler);
    private final Map<String, StubWorld> worlds = new LinkedHashMap<>();
    private final List<StubPlayer> players = new ArrayList<>();
    private final List<BossBar> bossBars = new ArrayList<>();
    private final Map<BanList.Type, StubBanList> banLists = new EnumMap<>(BanList.Type.class);
    private long currentTick;
    private boolean ticking;
    private boolean shutdownRequested;
    private boolean stopped;

    // Plug-ins live in root/plugins/<name>/; the new server replaces any earlier one and its listeners.
    public StubServer(@NotNull File root) {
        Preconditions.checkNotNull(root, "root cannot be null");
        this.root = root;
        banLists.put(BanList.Type.NAME, new StubBanList());
        banLists.put(BanList.Type.IP, new StubBanList());
        HandlerList.unregisterAll();
        Bukkit.setServer(this);
    }

    // Loads a plug-in jar (plugin.yml and classes); the plug-in is enabled by enablePlugins.
    public JavaPlugin loadPlugin(@NotNull File jar) {
        Preconditions.checkNotNull(jar, "jar cannot be null");

        try (JarFile jarFile = new JarFile(jar)) {
            ZipEntry entry = jarFile.getEntry("plugin.yml");
            Preconditions.checkArgument(entry != null, "%s has no plugin.yml", jar);

            try (InputStream in = jarFile.getInputStream(entry)) {
                URLClassLoader classLoader = new URLClassLoader(new URL[]{jar.toURI().toURL()}, StubServer.class.getClassLoader());
                return load(new PluginDescriptionFile(in), classLoader);
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read " + jar, e);
        }
    }

    // Loads the plug-in whose plugin.yml and classes are on the current class path (the context class loader).
    public JavaPlugin loadPlugin() {
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();

        try (InputStream in = classLoader.getResourceAsStream("plugin.yml")) {
            Preconditions.checkState(in != null, "no plugin.yml on the class path");
            return load(new PluginDescriptionFile(in), classLoader);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // Loads a plug-in with no code of its own and that name, version and authors (e.g. a fake QuickShop).
    public JavaPlugin addPlugin(@NotNull String name, @NotNull String version, @NotNull List<String> authors) {
        Preconditions.checkNotNull(name, "name cannot be null");
        Preconditions.checkNotNull(version, "version cannot be null");
        Preconditions.checkNotNull(authors, "authors cannot be null");
        Map<String, Object> yml = Map.of("name", name, "version", version, "authors", authors, "main", EmptyPlugin.class.getName());
        byte[] bytes = new Yaml().dump(yml).getBytes(StandardCharsets.UTF_8);
        return load(new PluginDescriptionFile(new ByteArrayInputStream(bytes)), StubServer.class.getClassLoader());
    }

    // The main class of plug-ins made by addPlugin.
    public static final class EmptyPlugin extends JavaPlugin {
    }

    private JavaPlugin load(PluginDescriptionFile description, ClassLoader classLoader) {
        // Only a duplicate name is rejected; depend and softdepend entries of plugin.yml are not
        // resolved, unlike Bukkit, which refuses a plug-in whose dependencies are missing and
        // orders loading by them.
        Preconditions.checkArgument(pluginManager.getPlugin(description.getName()) == null, "a plug-in named %s is already loaded", description.getName());
        File dataFolder = new File(new File(root, "plugins"), description.getName());
        JavaPlugin plugin = loader.loadPlugin(description, dataFolder, classLoader);
        pluginManager.addPlugin(plugin);

        try {
            plugin.onLoad();
        } catch (Throwable t) {
            System.err.println("Error occurred while loading " + description.getFullName());
            t.printStackTrace();
        }

        return plugin;
    }

    // Enables the loaded plug-ins in load order; one whose onEnable throws is reported and disabled.
    public void enablePlugins() {
        for (Plugin plugin : pluginManager.getPlugins()) {
            pluginManager.enablePlugin(plugin);
        }
    }

    public StubWorld addWorld(@NotNull String name) {
        Preconditions.checkNotNull(name, "name cannot be null");
        Preconditions.checkArgument(!worlds.containsKey(name), "world %s already exists", name);
        StubWorld world = new StubWorld(this, name);
        worlds.put(name, world);
        return world;
    }

    // A player joins: online, not op, SURVIVAL, at (0.5, 64, 0.5) in the first world.
    public StubPlayer addPlayer(@NotNull String name) {
        Preconditions.checkNotNull(name, "name cannot be null");
        Preconditions.checkState(!worlds.isEmpty(), "add a world first");
        Preconditions.checkArgument(players.stream().noneMatch(p -> p.getName().equals(name)), "%s is already online", name);
        StubWorld world = worlds.values().iterator().next();
        StubPlayer player = new StubPlayer(this, name, new Location(world, 0.5, 64, 0.5));
        // No login or join events are called here, unlike a real join, which fires
        // PlayerLoginEvent and PlayerJoinEvent.
        players.add(player);
        world.addEntity(player);
        return player;
    }

    void removePlayer(StubPlayer player) {
        players.remove(player);
    }

    // One tick: runs the tasks due; a shutdown asked for during the tick happens at its end.
    public void tick() {
        if (stopped) {
            return;
        }

        ticking = true;

        try {
            scheduler.runDue(++currentTick);
        } finally {
            ticking = false;
        }

        if (shutdownRequested) {
            stop();
        }
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            tick();
        }
    }

    // The number of ticks run so far.
    public long getCurrentTick() {
        return currentTick;
    }

    public boolean isStopped() {
        return stopped;
    }

    public List<BossBar> getBossBars() {
        return List.copyOf(bossBars);
    }

    // Disables every plug-in (last loaded first); a second call does nothing.
    @Override
    public void shutdown() {
        if (ticking) {
            shutdownRequested = true;
        } else {
            stop();
        }
    }

    private void stop() {
        if (stopped) {
            return;
        }

        // Only plug-ins are disabled; online players stay, whereas a real server shutdown kicks
        // them and saves the worlds.
        stopped = true;
        List<Plugin> plugins = Arrays.asList(pluginManager.getPlugins());

        for (int i = plugins.size() - 1; i >= 0; i--) {
            pluginManager.disablePlugin(plugins.get(i));
        }
    }

    // Runs the enabled plug-in command named by the first word (or its alias), or the built-in "stop".
    @Override
    public boolean dispatchCommand(@NotNull CommandSender sender, @NotNull String commandLine) {
        Preconditions.checkNotNull(sender, "sender cannot be null");
        Preconditions.checkNotNull(commandLine, "commandLine cannot be null");
        String[] words = commandLine.split(" ");
        String label = words.length == 0 ? "" : words[0];
        String[] args = Arrays.copyOfRange(words, Math.min(1, words.length), words.length);

        for (Plugin plugin : pluginManager.getPlugins()) {
            PluginCommand command = plugin.isEnabled() ? ((JavaPlugin) plugin).getCommand(label) : null;

            if (command != null) {
                command.execute(sender, label, args);
                return true;
            }
        }

        // Stop is the only built-in command, and a plug-in command of that name wins over it;
        // vanilla and Bukkit commands such as plugins are unknown here.
        if (label.equalsIgnoreCase("stop")) {
            shutdown();
            return true;
        }

        sender.sendMessage("Unknown command. Type \"/help\" for help.");
        return false;
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        // A copy made on each call, whereas Bukkit returns a live unmodifiable view of the online
        // players.
        return List.copyOf(players);
    }

    @Override
    public StubConsole getConsoleSender() {
        return console;
    }

    @Override
    public BanList getBanList(@NotNull BanList.Type type) {
        Preconditions.checkNotNull(type, "type cannot be null");
        return banLists.get(type);
    }

    @Override
    @Nullable
    public StubWorld getWorld(@NotNull String name) {
        Preconditions.checkNotNull(name, "name cannot be null");
        return worlds.get(name);
    }

    @Override
    public List<World> getWorlds() {
        return new ArrayList<>(worlds.values());
    }

    @Override
    public BossBar createBossBar(@Nullable String title, @NotNull BarColor color, @NotNull BarStyle style, @NotNull BarFlag... flags) {
        // The flags are ignored here; Bukkit's bar keeps them for hasFlag.
        BossBar bar = new StubBossBar(title, color, style);
        bossBars.add(bar);
        return bar;
    }

    @Override
    public String getVersion() {
        // A fixed string in this stub; Bukkit's getVersion reports the running build before the
        // "(MC: ...)" part.
        return "StubServer (MC: 1.16.5)";
    }

    @Override
    public String getBukkitVersion() {
        return "1.16.5-R0.1-SNAPSHOT";
    }

    @Override
    public Logger getLogger() {
        return Logger.getLogger("Minecraft");
    }

    // Usage: java -jar julysafe-stubs-1.0.jar PLUGIN.jar...; reads console commands from standard input until "stop" or its end.
    public static void main(String[] args) throws InterruptedException {
        StubServer server = new StubServer(new File("").getAbsoluteFile());
        server.addWorld("world");

        for (String jar : args) {
            try {
                server.loadPlugin(new File(jar));
            } catch (RuntimeException e) {
                System.err.println("Could not load " + jar);
                e.printStackTrace();
            }
        }

        server.enablePlugins();
        System.out.println("Done: " + server.getVersion() + " with " + Arrays.toString(server.pluginManager.getPlugins()) + "; type \"stop\" to stop.");

        // The reader thread only hands lines over; the main thread runs them between ticks. Empty = end of input.
        BlockingQueue<Optional<String>> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    lines.add(Optional.of(line));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            lines.add(Optional.empty());
        }, "console reader");
        reader.setDaemon(true);
        reader.start();
        long nextTick = System.nanoTime();

        while (!server.isStopped()) {
            server.tick();

            for (Optional<String> line = lines.poll(); line != null && !server.isStopped(); line = lines.poll()) {
                if (line.isEmpty()) {
                    server.shutdown();
                } else if (!line.get().isBlank()) {
                    try {
                        server.dispatchCommand(server.console, line.get().trim());
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            }

            nextTick += 50_000_000L;
            long wait = nextTick - System.nanoTime();

            if (wait > 0) {
                Thread.sleep(wait / 1_000_000, (int) (wait % 1_000_000));
            } else {
                nextTick = System.nanoTime();
            }
        }

        System.exit(0);
    }
}
