package com.github.obtetor.bukkit.plugins.julysafe;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import com.github.obtetor.mcsp.julylibrary.text.PlaceholderContainer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.event.Event;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;
import stubs.host.StubServer;
import stubs.host.StubWorld;

/**
 * Boots the plug-in in the stand-in host with the shipped config, every module switched off, and
 * the keys that the test's YAML names in each section replacing the shipped ones.
 */
abstract class PluginTestBase {
    /**
     * An executor that runs its task on the first tick and then every second, with no notifier.
     */
    static final String EVERY_SECOND = "{type: INTERVAL, countdown: {notifier: {enabled: false}}, properties: {delay: 0, interval: 0}}";

    @TempDir
    Path root;
    StubServer server;
    StubWorld world;
    JulySafe plugin;

    JulySafe start(String configOverrides) {
        writeConfig(configOverrides);
        server = new StubServer(root.toFile());
        world = server.addWorld("world");
        plugin = (JulySafe) server.loadPlugin();
        server.enablePlugins();
        return plugin;
    }

    @SuppressWarnings("unchecked")
    void writeConfig(String configOverrides) {
        Yaml yaml = new Yaml();

        try (InputStream in = getClass().getResourceAsStream("/config/config.yml")) {
            Map<String, Object> config = yaml.load(in);

            config.values().forEach(section -> ((Map<String, Object>) section).computeIfPresent("enabled", (k, v) -> false));
            ((Map<String, Object>) config.get("log")).put("storage", Map.of("enabled", false));
            Map<String, Map<String, Object>> overrides = yaml.load(configOverrides);

            // A section's keys named by the test replace the shipped ones whole.
            if (overrides != null) {
                overrides.forEach((section, keys) -> ((Map<String, Object>) config.get(section)).putAll(keys));
            }

            Path file = root.resolve("plugins/JulySafe/config/config.yml");
            Files.createDirectories(file.getParent());
            Files.writeString(file, yaml.dump(config));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The locale message as the plug-in sends it, with the given key/value placeholder pairs.
     */
    String locale(String path, String... placeholders) {
        PlaceholderContainer container = new PlaceholderContainer();

        for (int i = 0; i < placeholders.length; i += 2) {
            container.add(placeholders[i], placeholders[i + 1]);
        }

        return plugin.getMessager().handleMessage(plugin.getLocale().getString(path), container);
    }

    Location at(double x) {
        return new Location(world, x, 64, 0);
    }

    static void call(Event event) {
        Bukkit.getPluginManager().callEvent(event);
    }

    static String last(List<String> messages) {
        return messages.get(messages.size() - 1);
    }

    @AfterEach
    void stopServer() {
        if (server != null && !server.isStopped()) {
            Bukkit.shutdown();
        }
    }
}
