// Stand-in for the game API: a place in a world, with the way it faces.
package org.bukkit;

import java.util.Locale;

import org.bukkit.util.Vector;

public class Location implements Cloneable {
    /**
     * The world is fixed in this stub; the real Location can change it through setWorld.
     */
    private final World world;
    private double x;
    private double y;
    private double z;
    /**
     * Only yaw is kept here; the real Location also stores pitch, and its four-coordinate
     * constructor sets both to zero.
     */
    private float yaw;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public float getYaw() {
        return yaw;
    }

    public void setYaw(float yaw) {
        this.yaw = yaw;
    }

    public Location add(Vector vector) {
        return add(vector.getX(), vector.getY(), vector.getZ());
    }

    public Location add(double x, double y, double z) {
        this.x += x;
        this.y += y;
        this.z += z;
        return this;
    }

    @Override
    public Location clone() {
        try {
            return (Location) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        // Prints just the coordinates to one decimal, such as 7.0 64.0 7.0, which the tests match;
        // the real toString names the world, x, y, z, pitch and yaw.
        return String.format(Locale.ROOT, "%.1f %.1f %.1f", x, y, z);
    }
}
