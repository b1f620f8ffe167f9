// Stand-in for the game API: a snowball.
package org.bukkit.entity;

public interface Snowball extends Projectile {
}
