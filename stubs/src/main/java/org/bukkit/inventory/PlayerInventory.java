// Stand-in for the game API: a player's inventory, with the slot in hand.
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
    ItemStack getItemInHand();
}
