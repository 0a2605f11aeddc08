// The host's org.bukkit.inventory.meta.ItemMeta, as ItemStack makes it: a display name and lore.
package stubs.host;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.meta.ItemMeta;
import org.jetbrains.annotations.Nullable;

public class StubItemMeta implements ItemMeta {
    private String displayName;
    private List<String> lore;

    public StubItemMeta() {
    }

    @Override
    public boolean hasDisplayName() {
        return displayName != null && !displayName.isEmpty();
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setDisplayName(@Nullable String name) {
        this.displayName = name;
    }

    @Override
    public boolean hasLore() {
        return lore != null && !lore.isEmpty();
    }

    @Override
    @Nullable
    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public void setLore(@Nullable List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public StubItemMeta clone() {
        StubItemMeta copy = new StubItemMeta();
        copy.displayName = displayName;
        copy.setLore(lore);
        return copy;
    }

    @Override
    public String toString() {
        return "StubItemMeta{displayName=" + displayName + ",lore=" + lore + "}";
    }
}
