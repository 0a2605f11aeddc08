/*
 * Loads the plugin's config/locale.yml from its data folder into a YAML configuration and wraps it
 * as the root LocaleNode, from which all locale lookups start.
 */
package com.github.obtetor.bukkit.plugins.julysafe.locale;

import com.github.obtetor.bukkit.plugins.julysafe.JulySafe;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.jetbrains.annotations.NotNull;

public class Locale extends LocaleNode {
    public Locale(@NotNull JulySafe plugin) {
        super(YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "config" + File.separator + "locale.yml")));
    }
}
