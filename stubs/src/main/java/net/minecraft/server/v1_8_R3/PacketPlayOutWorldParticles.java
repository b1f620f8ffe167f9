// Stand-in for the v1_8_R3 game server's world-particles packet.
package net.minecraft.server.v1_8_R3;

import standin.ParticlePacket;

public class PacketPlayOutWorldParticles extends ParticlePacket {
    /**
     * The real constructor also takes trailing int data and builds a network packet; this stub
     * just hands the ten values to ParticlePacket.
     */
    public PacketPlayOutWorldParticles(EnumParticle particle, boolean longDistance, float x, float y, float z,
            float offsetX, float offsetY, float offsetZ, float speed, int amount) {
        super(particle, longDistance, x, y, z, offsetX, offsetY, offsetZ, speed, amount);
    }
}
