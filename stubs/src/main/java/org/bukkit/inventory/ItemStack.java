// Stand-in for the game API: a stack of items of one kind, with an optional display name.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Holds only a type, an amount and a display name, so unlike Bukkit, isSimilar compares type and
 * name alone, and hasItemMeta means only that a name is set.
 */
public class ItemStack {
    private final Material type;
    private int amount;
    private String displayName;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public ItemStack(ItemStack stack) {
        this(stack.type, stack.amount);
        displayName = stack.displayName;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /** A copy: changes reach the stack only through setItemMeta. */
    public ItemMeta getItemMeta() {
        Meta meta = new Meta();
        meta.displayName = displayName;
        return meta;
    }

    public void setItemMeta(ItemMeta meta) {
        displayName = meta.hasDisplayName() ? meta.getDisplayName() : null;
    }

    public boolean hasItemMeta() {
        return displayName != null;
    }

    public boolean isSimilar(ItemStack stack) {
        return stack != null && type == stack.type && Objects.equals(displayName, stack.displayName);
    }

    @Override
    public String toString() {
        return type + (displayName == null ? "" : " \"" + displayName + "\"") + (amount == 1 ? "" : " x" + amount);
    }

    private static class Meta implements ItemMeta {
        private String displayName;

        @Override
        public String getDisplayName() {
            return displayName;
        }

        @Override
        public void setDisplayName(String name) {
            displayName = name;
        }

        @Override
        public boolean hasDisplayName() {
            return displayName != null;
        }
    }
}
