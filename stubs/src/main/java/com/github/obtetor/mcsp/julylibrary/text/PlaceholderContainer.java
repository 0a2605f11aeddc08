// Replacement for the maker's JulyLibrary PlaceholderContainer, written from JulySafe's calls: key/value pairs for ${key}.
package com.github.obtetor.mcsp.julylibrary.text;

import com.google.common.base.Preconditions;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class PlaceholderContainer {
    private final Map<String, String> placeholders = new LinkedHashMap<>();

    public PlaceholderContainer add(@NotNull String key, @NotNull String value) {
        Preconditions.checkNotNull(key, "key cannot be null");
        Preconditions.checkNotNull(value, "value cannot be null");
        placeholders.put(key, value);
        return this;
    }

    public Map<String, String> getPlaceholders() {
        return Collections.unmodifiableMap(placeholders);
    }
}
