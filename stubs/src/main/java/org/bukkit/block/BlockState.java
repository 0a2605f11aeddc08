// Stand-in for Bukkit's org.bukkit.block.BlockState: only the members JulySafe, its tests and the host call.
package org.bukkit.block;

import org.bukkit.Material;

public interface BlockState {
    Block getBlock();

    Material getType();
}
