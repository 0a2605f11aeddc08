// Stand-in for Bukkit's org.bukkit.plugin.PluginDescriptionFile: what a plugin.yml says (name, main, version, authors, commands).
package org.bukkit.plugin;

import com.google.common.base.Preconditions;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

public final class PluginDescriptionFile {
    private final String name;
    private final String main;
    private final String version;
    private final List<String> authors = new ArrayList<>();
    private final Map<String, Map<String, Object>> commands = new LinkedHashMap<>();

    // Throws IllegalArgumentException (Bukkit: InvalidDescriptionException) when it is not a map with name and main.
    public PluginDescriptionFile(@NotNull InputStream stream) {
        Preconditions.checkNotNull(stream, "stream cannot be null");
        Object loaded = new Yaml(new SafeConstructor(new LoaderOptions())).load(stream);
        Preconditions.checkArgument(loaded instanceof Map, "plugin.yml is not a map");
        Map<?, ?> map = (Map<?, ?>) loaded;
        Preconditions.checkArgument(map.get("name") != null, "plugin.yml has no name");
        Preconditions.checkArgument(map.get("main") != null, "plugin.yml has no main");

        // Unlike Bukkit, this stub does not check the characters in the name and does not replace
        // spaces with underscores.
        this.name = map.get("name").toString();
        this.main = map.get("main").toString();
        // A missing version becomes the text "null" here, while Bukkit rejects a plugin.yml that
        // has no version.
        this.version = String.valueOf(map.get("version"));

        if (map.get("author") != null) {
            authors.add(map.get("author").toString());
        }

        if (map.get("authors") instanceof List<?> list) {
            list.forEach(author -> authors.add(String.valueOf(author)));
        }

        if (map.get("commands") instanceof Map<?, ?> commandMap) {
            commandMap.forEach((command, properties) -> {
                Map<String, Object> props = new LinkedHashMap<>();

                if (properties instanceof Map<?, ?> propertyMap) {
                    propertyMap.forEach((key, value) -> props.put(String.valueOf(key), value));
                }

                commands.put(String.valueOf(command), Collections.unmodifiableMap(props));
            });
        }
    }

    public String getName() {
        return name;
    }

    public String getMain() {
        return main;
    }

    public String getVersion() {
        return version;
    }

    // "author" first, then "authors".
    public List<String> getAuthors() {
        return Collections.unmodifiableList(authors);
    }

    // Command name to its properties (description, usage, aliases...).
    public Map<String, Map<String, Object>> getCommands() {
        return Collections.unmodifiableMap(commands);
    }

    public String getFullName() {
        return name + " v" + version;
    }
}
