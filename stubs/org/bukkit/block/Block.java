// Stand-in for the Bukkit API.
package org.bukkit.block;

import org.bukkit.*;
import org.bukkit.entity.Entity;

public class Block {
	private final World world;
	private final int x, y, z;
	private Material type = Material.AIR;
	String[] lines = {"", "", "", ""};

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Material getType() { return type; }
	public void setType(Material type) { this.type = type; }
	public int getX() { return x; }
	public int getY() { return y; }
	public int getZ() { return z; }
	/**
	 * Gives a Sign whatever the block's type, unlike Bukkit.
	 */
	public Sign getState() { return new Sign(this); }

	// The world is one chunk.
	public Chunk getChunk() { return new Chunk(world.getEntities().toArray(new Entity[0])); }
}
