/*
 * Builds one world-particles packet at construction and sends that same packet to every online
 * player on each sendAll call, reaching each player's network connection through the CraftPlayer
 * handle.
 */
package com.calvara;

import net.minecraft.server.v1_8_R3.EnumParticle;
import net.minecraft.server.v1_8_R3.PacketPlayOutWorldParticles;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

// A particle effect at a place, sent to every online player as the game's world-particles packet
public class Particle {
	private final PacketPlayOutWorldParticles paket;

	public Particle(EnumParticle tur, Location yer, boolean uzakMesafe, float offsetX, float offsetY, float offsetZ, float hiz, int miktar){
		// Coordinates are narrowed to float because the packet takes floats.
		paket = new PacketPlayOutWorldParticles(tur, uzakMesafe, (float) yer.getX(), (float) yer.getY(), (float) yer.getZ(), offsetX, offsetY, offsetZ, hiz, miktar);
	}

	public void sendAll(){
		for(Player oyuncu : Bukkit.getOnlinePlayers()){
			((CraftPlayer) oyuncu).getHandle().playerConnection.sendPacket(paket);
		}
	}
}
