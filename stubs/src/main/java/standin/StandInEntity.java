// Stand-in for the game's entities: each keeps its place and velocity and prints what is done to it.
package standin;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Snowball;
import org.bukkit.potion.PotionEffect;
import org.bukkit.util.Vector;

/**
 * Each entity keeps its kind, a velocity and a copy of its location in a field that the server
 * moves by that velocity each tick. Mobs only print their potion effects, and shots start where
 * their shooter stands.
 */
public class StandInEntity implements Entity {
    private final EntityType type;
    Location location;
    private Vector velocity = new Vector(0, 0, 0);

    StandInEntity(EntityType type, Location location) {
        this.type = type;
        this.location = location.clone();
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public Vector getVelocity() {
        return velocity;
    }

    @Override
    public void setVelocity(Vector velocity) {
        this.velocity = velocity;
    }

    @Override
    public void setPassenger(Entity passenger) {
        StandInServer.say(passenger + " rides " + this);
    }

    @Override
    public void teleport(Location to) {
        location = to.clone();
        StandInServer.say(this + " teleported to " + to + ", yaw " + to.getYaw());
    }

    @Override
    public String toString() {
        return type.toString();
    }

    public static class Mob extends StandInEntity implements LivingEntity {
        Mob(EntityType type, Location location) {
            super(type, location);
        }

        @Override
        public void addPotionEffect(PotionEffect effect) {
            StandInServer.say(this + " gets " + effect);
        }
    }

    static class Shot extends StandInEntity implements Projectile {
        private final LivingEntity shooter;

        Shot(EntityType type, LivingEntity shooter) {
            super(type, shooter.getLocation());
            this.shooter = shooter;
        }

        @Override
        public LivingEntity getShooter() {
            return shooter;
        }
    }

    static class ArrowShot extends Shot implements Arrow {
        ArrowShot(LivingEntity shooter) {
            super(EntityType.ARROW, shooter);
        }
    }

    static class SnowballShot extends Shot implements Snowball {
        SnowballShot(LivingEntity shooter) {
            super(EntityType.SNOWBALL, shooter);
        }
    }
}
