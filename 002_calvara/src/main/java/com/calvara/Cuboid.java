/*
 * Lets callers walk every block of a box with a for-each loop; both corners are reduced to block
 * coordinates once, and each iterator call lists the blocks afresh, x outermost and z innermost.
 */
package com.calvara;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;

// The blocks of the box between two corners, both included, taken from the first corner's world
public class Cuboid implements Iterable<Block> {
	private final World dunya;
	private final int enAzX, enAzY, enAzZ, enCokX, enCokY, enCokZ;

	public Cuboid(Location kose1, Location kose2) {
		dunya = kose1.getWorld();
		// Flooring rather than casting keeps negative coordinates right: -0.5 floors to -1, the
		// block it lies in, where a cast would give 0.
		enAzX = (int) Math.floor(Math.min(kose1.getX(), kose2.getX()));
		enAzY = (int) Math.floor(Math.min(kose1.getY(), kose2.getY()));
		enAzZ = (int) Math.floor(Math.min(kose1.getZ(), kose2.getZ()));
		enCokX = (int) Math.floor(Math.max(kose1.getX(), kose2.getX()));
		enCokY = (int) Math.floor(Math.max(kose1.getY(), kose2.getY()));
		enCokZ = (int) Math.floor(Math.max(kose1.getZ(), kose2.getZ()));
	}

	@Override
	public Iterator<Block> iterator() {
		List<Block> bloklar = new ArrayList<Block>();
		for (int x = enAzX; x <= enCokX; x++) {
			for (int y = enAzY; y <= enCokY; y++) {
				for (int z = enAzZ; z <= enCokZ; z++) {
					bloklar.add(dunya.getBlockAt(x, y, z));
				}
			}
		}
		return bloklar.iterator();
	}
}
