/*
 * Wraps a Bukkit ConfigurationSection with typed getters that each accept one path or several
 * alternative paths, plus an optional default. Every getter funnels into getValidValue, which
 * reads the first path present in the section with a per-type reader, otherwise returns the
 * default, and throws RuntimeException when neither exists. Strings and string lists, defaults
 * included, pass through color translation while colorTranslate is set. Enum values are resolved
 * by exact, case-sensitive name. Nested sections, sub-sections and locations are wrapped in new
 * EasySection instances that start with color translation on.
 */
package com.github.obtetor.bukkit.plugins.julysafe.yaml;

import com.github.obtetor.mcsp.julylibrary.text.JulyText;
import com.google.common.base.Preconditions;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BiFunction;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.MemoryConfiguration;
import org.bukkit.entity.EntityType;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class EasySection {
  /**
   * Backed by an empty in-memory configuration, so any getter called without a default throws. The
   * instance and its colorTranslate flag are shared by everything that uses it.
   */
  public static final EasySection EMPTY_SECTION = EasySection.fromBukkitSection(new MemoryConfiguration());

  private final ConfigurationSection bukkitSection;
  /**
   * Per-instance switch, on by default; child wrappers built by this class do not copy it.
   */
  private boolean colorTranslate = true;

  /**
   * Kept protected so outside code goes through fromBukkitSection; a null section is rejected with
   * NullPointerException.
   */
  protected EasySection(@NotNull ConfigurationSection bukkitSection) {
    Preconditions.checkNotNull(bukkitSection, "bukkitSection cannot be null");

    this.bukkitSection = bukkitSection;
  }

  // Finds the enum constant whose name() equals the given name, or null if none matches
  private static <T extends Enum<T>> Object getEnumObject(@NotNull Class<T> clazz, @NotNull String name) {
    Preconditions.checkNotNull(clazz, "clazz cannot be null");
    Preconditions.checkNotNull(name, "name cannot be null");

    // Walks the constants in declaration order and returns the first whose name() equals the text.
    // The comparison is case-sensitive, so 'zombie' does not match ZOMBIE. A reflection failure on
    // one constant is ignored and the loop moves on.
    for (T t : clazz.getEnumConstants()) {
      Method nameMethod = null;

      try {
        nameMethod = clazz.getMethod("name");
        nameMethod.setAccessible(true);

        if (nameMethod.invoke(t).equals(name)) {
          return t;
        }
      } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
      } finally {
        if (nameMethod != null) {
          nameMethod.setAccessible(false);
        }
      }
    }

    return null;
  }

  public static EasySection fromBukkitSection(@NotNull ConfigurationSection section) {
    Preconditions.checkNotNull(section, "section cannot be null");

    return new EasySection(section);
  }

  /**
   * True as soon as any one path exists; an empty array gives false.
   */
  public boolean contains(String[] paths) {
    for (String path : paths) {
      if (bukkitSection.contains(path)) {
        return true;
      }
    }

    return false;
  }

  public boolean isColorTranslate() {
    return colorTranslate;
  }

  public void setColorTranslate(boolean colorTranslate) {
    this.colorTranslate = colorTranslate;
  }

  public String getName() {
    return bukkitSection.getName();
  }

  public Set<EasySection> getSubSections() {
    Set<EasySection> easySections = new HashSet<>();

    // Each direct key must hold a nested section: for a plain value, getConfigurationSection
    // yields null and the constructor's check throws. The set compares wrappers by identity, so
    // nothing is merged.
    bukkitSection.getKeys(false).forEach(key -> easySections.add(new EasySection(bukkitSection.getConfigurationSection(key))));
    return easySections;
  }

  public <T extends Enum<T>> Set<T> getEnumSet(@NotNull String path, @NotNull Class<T> clazz, @Nullable Set<T> def) {
    return getEnumSet(new String[]{path}, clazz, def);
  }

  public <T extends Enum<T>> Set<T> getEnumSet(@NotNull String path, @NotNull Class<T> clazz) {
    return getEnumSet(new String[]{path}, clazz, null);
  }

  public <T extends Enum<T>> Set<T> getEnumSet(@NotNull String[] paths, @NotNull Class<T> clazz) {
    return getEnumSet(paths, clazz, null);
  }

  /**
   * The list is read through getStringList, so color translation runs before matching. It is
   * copied into a set first, so duplicates collapse and order is lost: [ZOMBIE, ZOMBIE, SKELETON]
   * gives two constants. An empty list gives an empty set, and any unmatched name throws.
   */
  public <T extends Enum<T>> Set<T> getEnumSet(@NotNull String[] paths, @NotNull Class<T> clazz, @Nullable Set<T> def) {
    return getValidValue(paths, new BiFunction<ConfigurationSection, String, Set<T>>() {
      @Override
      @SuppressWarnings("unchecked")
      public Set<T> apply(ConfigurationSection configurationSection, String path) {
        Set<String> strTypes = new HashSet<>(getStringList(path));
        Set<T> enumSet = new HashSet<>();

        for (String strType : strTypes) {
          Object tmp = EasySection.getEnumObject(clazz, strType);

          if (tmp == null) {
            throw new RuntimeException(String.format("invalid value '%s' for enum '%s'", path, clazz.getName()));
          }

          enumSet.add((T) tmp);
        }

        return enumSet;
      }
    }, def);
  }

  public <T extends Enum<T>> T getEnum(@NotNull String path, @NotNull Class<T> clazz) {
    return getEnum(new String[]{path}, clazz, null);
  }

  public <T extends Enum<T>> T getEnum(@NotNull String[] paths, @NotNull Class<T> clazz) {
    return getEnum(paths, clazz, null);
  }

  public <T extends Enum<T>> T getEnum(@NotNull String path, @NotNull Class<T> clazz, @Nullable T def) {
    return getEnum(new String[]{path}, clazz, def);
  }

  @SuppressWarnings("unchecked")
  public <T extends Enum<T>> T getEnum(@NotNull String[] paths, @NotNull Class<T> clazz, @Nullable T def) {
    // Unlike getEnumSet, the raw string is matched without color translation. An unknown name
    // throws RuntimeException instead of falling back to def, since def is used only when no path
    // exists.
    return (T) getValidValue(paths, (configurationSection, name) -> {
      Object tmp = EasySection.getEnumObject(clazz, configurationSection.getString(name));

      if (tmp == null) {
        throw new RuntimeException(String.format("invalid value '%s' for enum '%s'", name, clazz.getName()));
      }

      return tmp;
    }, def);
  }

  public Location getLocation(@NotNull String path) {
    return getLocation(path, null);
  }

  public Location getLocation(@NotNull String path, @Nullable Location def) {
    return getLocation(new String[]{path}, def);
  }

  public Location getLocation(@NotNull String[] paths) {
    return getLocation(paths, null);
  }

  public Location getLocation(@NotNull String[] paths, @Nullable Location def) {
    // Each path must hold a section with the world name under 'world' or 'w', tried in that order.
    // Its x, y, z, yaw and pitch must all be present, as none has a default. Bukkit.getWorld
    // returns null for a world that is not loaded, so the Location may carry a null world.
    return getValidValue(paths, new BiFunction<ConfigurationSection, String, Location>() {
      @Override
      public Location apply(ConfigurationSection section, String s) {
        EasySection easySection = new EasySection(section.getConfigurationSection(s));
        World world = Bukkit.getWorld(easySection.getString(new String[]{"world", "w"}));

        return new Location(world, easySection.getDouble("x"), easySection.getDouble("y"), easySection.getDouble("z"), easySection.getFloat("yaw"), easySection.getFloat("pitch"));
      }
    }, def);
  }

  public EntityType getMcEntityType(@NotNull String path) {
    return getMcEntityType(path, null);
  }

  public EntityType getMcEntityType(@NotNull String path, @Nullable EntityType def) {
    return getMcEntityType(new String[]{path}, def);
  }

  public EntityType getMcEntityType(@NotNull String[] paths) {
    return getMcEntityType(paths, null);
  }

  /**
   * Entity types resolve like any enum, by exact constant name such as 'ZOMBIE'.
   */
  public EntityType getMcEntityType(@NotNull String[] paths, @Nullable EntityType def) {
    return getEnum(paths, EntityType.class, def);
  }

  public EasySection getSection(@NotNull String path) {
    return getSection(path, null);
  }

  public EasySection getSection(@NotNull String path, @Nullable EasySection def) {
    return getSection(new String[]{path}, def);
  }

  public EasySection getSection(@NotNull String[] paths) {
    return getSection(paths, null);
  }

  public EasySection getSection(@NotNull String[] paths, @Nullable EasySection def) {
    // A path holding a plain value rather than a section yields null from getConfigurationSection,
    // which fromBukkitSection rejects by throwing.
    return getValidValue(paths, (section, s) -> fromBukkitSection(section.getConfigurationSection(s)), def);
  }

  public List<String> getStringList(@NotNull String path) {
    return getStringList(path, null);
  }

  public List<String> getStringList(@NotNull String path, @Nullable List<String> def) {
    return getStringList(new String[]{path}, def);
  }

  public List<String> getStringList(@NotNull String[] paths, @Nullable List<String> def) {
    // The default is translated eagerly, before any path is checked, so it is returned already
    // colored.
    return getValidValue(paths, (section, path) -> translateColor(section.getStringList(path)), translateColor(def));
  }

  public List<String> getStringList(@NotNull String[] paths) {
    return getStringList(paths, null);
  }

  public int getInt(@NotNull String path) {
    return getInt(path, null);
  }

  public int getInt(@NotNull String path, @Nullable Integer def) {
    return getInt(new String[]{path}, def);
  }

  public int getInt(@NotNull String[] paths, @Nullable Integer def) {
    // getValidValue returns a boxed Integer and throws rather than return a null default, so
    // unboxing to int never meets null. In Bukkit, a present but non-numeric value reads as 0.
    return getValidValue(paths, ConfigurationSection::getInt, def);
  }

  public int getInt(@NotNull String[] paths) {
    return getInt(paths, null);
  }

  public double getDouble(@NotNull String path) {
    return getDouble(path, null);
  }

  public double getDouble(@NotNull String path, @Nullable Double def) {
    return getDouble(new String[]{path}, def);
  }

  public double getDouble(@NotNull String[] paths, @Nullable Double def) {
    return getValidValue(paths, ConfigurationSection::getDouble, def);
  }

  public double getDouble(@NotNull String[] paths) {
    return getDouble(paths, null);
  }

  public float getFloat(@NotNull String path) {
    return getFloat(path, null);
  }

  public float getFloat(@NotNull String path, @Nullable Float def) {
    return getFloat(new String[]{path}, def);
  }

  public float getFloat(@NotNull String[] paths, @Nullable Float def) {
    // The value is read as a double and narrowed, so 90.5 becomes 90.5f. The Double result and the
    // Float default share only Number as a type, hence doubleValue() before the cast.
    return (float) getValidValue(paths, ConfigurationSection::getDouble, def).doubleValue();
  }

  public float getFloat(@NotNull String[] paths) {
    return getFloat(paths, null);
  }

  public String getString(@NotNull String path) {
    return getString(path, null);
  }

  public String getString(@NotNull String path, @Nullable String def) {
    return getString(new String[]{path}, def);
  }

  public String getString(@NotNull String[] paths, @Nullable String def) {
    return getValidValue(paths, (section, path) -> translateColor(section.getString(path)), translateColor(def));
  }

  public String getString(@NotNull String[] paths) {
    return getString(paths, null);
  }

  public Boolean getBoolean(@NotNull String path) {
    return getBoolean(path, null);
  }

  public Boolean getBoolean(@NotNull String path, Boolean def) {
    return getBoolean(new String[]{path}, def);
  }

  public Boolean getBoolean(@NotNull String[] paths, Boolean def) {
    // The Boolean is boxed but never null from a missing path, since a missing path with no
    // default throws.
    return getValidValue(paths, ConfigurationSection::getBoolean, def);
  }

  // Reads the value at the first path that exists; falls back to the default, or throws when there is none
  private <T> T getValidValue(@NotNull String[] paths, @NotNull BiFunction<ConfigurationSection, String, T> getValueFunction, T defValue) {
    Preconditions.checkNotNull(paths, "paths cannot be null");
    Preconditions.checkNotNull(getValueFunction, "getValueFunction cannot be null");

    // Paths are tried in array order and the first present one wins, even if its reader then
    // throws; later paths are never consulted. With both 'world' and 'w' set, 'world' is used.
    for (String path : paths) {
      if (bukkitSection.contains(path)) {
        return getValueFunction.apply(bukkitSection, path);
      }
    }

    // A null default means the value is required, so null itself cannot serve as a fallback.
    if (defValue != null) {
      return defValue;
    }

    throw new RuntimeException(String.format("cannot find valid value%s from %s", Arrays.toString(paths), bukkitSection));
  }

  public ConfigurationSection getBukkitSection() {
    return bukkitSection;
  }

  private String translateColor(@Nullable String text) {
    if (text == null) {
      return null;
    }

    // When the flag is off, the text is returned unchanged without any color translation.
    return colorTranslate ? JulyText.getColoredText(text) : text;
  }

  private List<String> translateColor(@Nullable List<String> texts) {
    if (texts == null) {
      return null;
    }

    return colorTranslate ? JulyText.getColoredTexts(texts) : texts;
  }
}
