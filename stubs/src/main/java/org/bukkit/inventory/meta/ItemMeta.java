// Stand-in for the game API: an item's meta, here only its display name.
package org.bukkit.inventory.meta;

public interface ItemMeta {
    String getDisplayName();

    void setDisplayName(String name);

    boolean hasDisplayName();
}
