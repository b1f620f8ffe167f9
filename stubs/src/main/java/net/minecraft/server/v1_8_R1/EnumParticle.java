// Stand-in for the v1_8_R1 game server's particle kinds that the plug-ins use.
package net.minecraft.server.v1_8_R1;

public enum EnumParticle {
    PORTAL, FLAME, SPELL_MOB
}
