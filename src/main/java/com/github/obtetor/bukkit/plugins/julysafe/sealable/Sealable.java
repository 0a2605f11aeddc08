package com.github.obtetor.bukkit.plugins.julysafe.sealable;

/**
 * Something that can be closed to further changes once it is set up.
 */
public interface Sealable {
    void seal();

    boolean isSealed();
}
