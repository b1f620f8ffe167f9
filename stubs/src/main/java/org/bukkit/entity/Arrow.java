// Stand-in for the game API: an arrow.
package org.bukkit.entity;

public interface Arrow extends Projectile {
}
