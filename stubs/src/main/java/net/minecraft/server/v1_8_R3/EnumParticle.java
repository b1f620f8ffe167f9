// Stand-in for the v1_8_R3 game server's particle kinds that the plug-ins use.
package net.minecraft.server.v1_8_R3;

public enum EnumParticle {
    PORTAL, FLAME, SPELL_MOB, SPELL, TOWN_AURA
}
