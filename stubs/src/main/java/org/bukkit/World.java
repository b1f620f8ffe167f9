// Stand-in for the game API: a world that the stand-in server implements.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public interface World {
    boolean createExplosion(double x, double y, double z, float power, boolean setFire, boolean breakBlocks);

    void strikeLightning(Location location);

    Entity spawnEntity(Location location, EntityType type);

    Block getBlockAt(int x, int y, int z);
}
