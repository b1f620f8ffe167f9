// Stand-in for the game API: a player's game mode.
package org.bukkit;

public enum GameMode {
    CREATIVE, SURVIVAL
}
