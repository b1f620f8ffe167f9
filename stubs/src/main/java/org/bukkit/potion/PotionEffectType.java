// Stand-in for the game API: the potion effects the plug-ins give.
package org.bukkit.potion;

public enum PotionEffectType {
    POISON
}
