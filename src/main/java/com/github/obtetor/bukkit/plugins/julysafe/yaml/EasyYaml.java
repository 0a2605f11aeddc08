package com.github.obtetor.bukkit.plugins.julysafe.yaml;

import com.google.common.base.Preconditions;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.jetbrains.annotations.NotNull;

/**
 * The root section of a YAML file.
 */
public class EasyYaml extends EasySection {
    protected EasyYaml(@NotNull YamlConfiguration yamlConfiguration) {
        super(yamlConfiguration);
    }

    /**
     * A missing file gives an empty section, as Bukkit's loadConfiguration does.
     */
    public static EasyYaml fromFile(@NotNull File file) {
        Preconditions.checkNotNull(file, "file cannot be null");

        return new EasyYaml(YamlConfiguration.loadConfiguration(file));
    }
}
