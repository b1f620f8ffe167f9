// Stand-in for a game world: no terrain and no physics; it keeps the blocks set in it and prints what happens there.
package standin;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class StandInWorld implements World {
    /** The blocks set so far, by "x y z". */
    public final Map<String, Material> blocks = new LinkedHashMap<>();

    @Override
    public boolean createExplosion(double x, double y, double z, float power, boolean setFire, boolean breakBlocks) {
        StandInServer.say("explosion at " + new Location(this, x, y, z) + ", power " + power);
        return true;
    }

    @Override
    public void strikeLightning(Location location) {
        StandInServer.say("lightning at " + location);
    }

    @Override
    public Entity spawnEntity(Location location, EntityType type) {
        StandInServer.say("spawned " + type + " at " + location);
        return type == EntityType.PRIMED_TNT ? new StandInEntity(type, location) : new StandInEntity.Mob(type, location);
    }

    @Override
    public Block getBlockAt(int x, int y, int z) {
        String at = x + " " + y + " " + z;
        return type -> {
            blocks.put(at, type);
            StandInServer.say("block " + at + " set to " + type);
        };
    }
}
