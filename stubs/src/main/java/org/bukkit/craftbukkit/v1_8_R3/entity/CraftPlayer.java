// Stand-in for the v1_8_R3 game server's player class: the stand-in player, with its server-side handle.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import net.minecraft.server.v1_8_R3.EntityPlayer;
import standin.StandInPlayer;
import standin.StandInWorld;

public class CraftPlayer extends StandInPlayer {
    private final EntityPlayer handle = new EntityPlayer(toString());

    public CraftPlayer(StandInWorld world) {
        super(world);
    }

    public EntityPlayer getHandle() {
        return handle;
    }
}
