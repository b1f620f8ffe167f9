// Stand-in for the game API: anything that stands or flies in a world.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public interface Entity {
    Location getLocation();

    World getWorld();

    Vector getVelocity();

    void setVelocity(Vector velocity);

    void setPassenger(Entity passenger);

    void teleport(Location location);
}
