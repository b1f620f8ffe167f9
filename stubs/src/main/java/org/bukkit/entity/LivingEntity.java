// Stand-in for the game API: a mob or a player.
package org.bukkit.entity;

import org.bukkit.potion.PotionEffect;

public interface LivingEntity extends Entity {
    void addPotionEffect(PotionEffect effect);
}
