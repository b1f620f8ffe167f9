// Stand-in for the game API: the item and block kinds the plug-ins use.
package org.bukkit;

public enum Material {
    BOW, TNT, EYE_OF_ENDER, GOLD_BLOCK, SULPHUR, FEATHER, SPONGE, ICE, SPIDER_EYE, SNOW_BLOCK
}
