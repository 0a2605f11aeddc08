// The host's org.bukkit.entity.Item: an item stack lying in a world.
package stubs.host;

import com.google.common.base.Preconditions;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

public class StubItem extends StubEntity implements Item {
    private ItemStack stack;

    StubItem(Location location, ItemStack stack) {
        super(EntityType.DROPPED_ITEM, UUID.randomUUID(), location);
        this.stack = stack;
    }

    @Override
    public ItemStack getItemStack() {
        return stack;
    }

    @Override
    public void setItemStack(@NotNull ItemStack stack) {
        Preconditions.checkNotNull(stack, "stack cannot be null");
        this.stack = stack;
    }

    @Override
    public String toString() {
        return "StubItem{" + stack + ",location=" + getLocation() + "}";
    }
}
