// The host's org.bukkit.entity.Item: an item stack lying in a world.
package stubs.host;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class StubItem extends StubEntity implements Item {
    private final ItemStack stack;

    StubItem(Location location, ItemStack stack) {
        super(EntityType.DROPPED_ITEM, UUID.randomUUID(), location);
        this.stack = stack;
    }

    @Override
    public ItemStack getItemStack() {
        return stack;
    }

    @Override
    public String toString() {
        return "StubItem{" + stack + ",location=" + getLocation() + "}";
    }
}
