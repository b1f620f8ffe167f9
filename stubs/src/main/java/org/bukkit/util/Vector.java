// Stand-in for the game API: a velocity or offset.
package org.bukkit.util;

import java.util.Locale;

/**
 * Immutable, unlike Bukkit's Vector with its setters and arithmetic.
 */
public class Vector {
    private final double x;
    private final double y;
    private final double z;

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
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

    @Override
    public String toString() {
        return String.format(Locale.ROOT, "%.1f,%.1f,%.1f", x, y, z);
    }
}
