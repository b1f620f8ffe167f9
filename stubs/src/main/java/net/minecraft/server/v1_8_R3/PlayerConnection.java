// Stand-in for the v1_8_R3 game server's connection to a player: prints each packet sent to it.
package net.minecraft.server.v1_8_R3;

import standin.StandInServer;

public class PlayerConnection {
    private final String player;

    public PlayerConnection(String player) {
        this.player = player;
    }

    public void sendPacket(PacketPlayOutWorldParticles packet) {
        StandInServer.say("packet to " + player + ": " + packet);
    }
}
