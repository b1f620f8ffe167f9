// Stand-in for the game API: the entity kinds the plug-ins and the stand-in server make.
package org.bukkit.entity;

public enum EntityType {
    PRIMED_TNT, CREEPER, ZOMBIE, ARROW, SNOWBALL, PLAYER
}
