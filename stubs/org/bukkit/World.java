// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.*;

import org.bukkit.block.Block;
import org.bukkit.entity.*;
import org.bukkit.inventory.ItemStack;

public class World {
	private final Map<List<Integer>, Block> blocks = new HashMap<>();
	private final List<Entity> entities = new ArrayList<>();
	public final List<ItemStack> drops = new ArrayList<>();

	public Block getBlockAt(int x, int y, int z) { return blocks.computeIfAbsent(Arrays.asList(x, y, z), key -> new Block(this, x, y, z)); }
	public List<Entity> getEntities() { return entities; }

	// For the example: a wall sign with an item frame above.
	public Block putSign(int x, int y, int z) {
		entities.add(new ItemFrame(new Location(getBlockAt(x, y + 1, z))));
		getBlockAt(x, y, z).setType(Material.WALL_SIGN);
		return getBlockAt(x, y, z);
	}

	/**
	 * Only records the stack and returns nothing; Bukkit spawns an Item entity.
	 */
	public void dropItem(Location location, ItemStack item) { drops.add(item); }

	/**
	 * Only prints a line.
	 */
	public void spawnParticle(Particle particle, double x, double y, double z, int count, double offsetX, double offsetY, double offsetZ, double extra) {
		System.out.println(count + " " + particle + " particles at " + x + ", " + y + ", " + z);
	}
}
