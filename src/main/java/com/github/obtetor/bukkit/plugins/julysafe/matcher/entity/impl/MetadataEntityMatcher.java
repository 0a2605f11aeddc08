/*
 * Matches an entity carrying metadata under any key from the "keys" list. Keys are compared
 * exactly, not as patterns, and an empty key set matches nothing.
 */
package com.github.obtetor.bukkit.plugins.julysafe.matcher.entity.impl;

import com.github.obtetor.bukkit.plugins.julysafe.matcher.entity.EntityMatcherType;
import com.github.obtetor.bukkit.plugins.julysafe.yaml.EasySection;
import com.google.common.base.Preconditions;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.entity.Entity;
import org.jetbrains.annotations.NotNull;

public class MetadataEntityMatcher extends BaseEntityMatcher {
    private Set<String> keys = new HashSet<>();

    public MetadataEntityMatcher() {
        super(EntityMatcherType.METADATA);
    }

    public Set<String> getKeys() {
        return new HashSet<>(keys);
    }

    public void setKeys(@NotNull Collection<String> keys) {
        Preconditions.checkNotNull(keys, "keys cannot be null");
        Preconditions.checkState(!keys.contains(null), "keys cannot contains null element");
        // Stored as a copy. Duplicate keys collapse, and a null element raises
        // IllegalStateException.
        this.keys = new HashSet<>(keys);
    }

    @Override
    public boolean match(@NotNull Entity entity) {
        for (String key : this.keys) {
            // Only presence is tested; the stored values and which plugin set them are not
            // examined.
            if (entity.hasMetadata(key)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void setProperties(@NotNull EasySection section) {
        setKeys(section.getStringList("keys"));
    }
}
