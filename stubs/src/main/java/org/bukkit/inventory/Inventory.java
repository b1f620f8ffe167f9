// Stand-in for the game API: slots that hold items.
package org.bukkit.inventory;

import org.bukkit.Material;

public interface Inventory {
    void addItem(ItemStack... items);

    void removeItem(ItemStack... items);

    boolean contains(Material material);
}
