// Stand-in for the game API: one block of a world.
package org.bukkit.block;

import org.bukkit.Material;

public interface Block {
    void setType(Material type);
}
