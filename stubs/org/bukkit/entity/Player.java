// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.*;

import org.bukkit.*;
import org.bukkit.inventory.ItemStack;

public class Player {
	private final String name;
	private final Inventory inventory = new Inventory();
	public final List<String> messages = new ArrayList<>();

	public Player(String name) { this.name = name; }
	public Inventory getInventory() { return inventory; }
	public World getWorld() { return Bukkit.getWorld("world"); }
	/**
	 * Always at 0, 64, 0, unlike a real player.
	 */
	public Location getLocation() { return new Location(getWorld().getBlockAt(0, 64, 0)); }

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
		// Every message is also kept for tests to read.
		messages.add(message);
	}

	public static class Inventory {
		public final Map<Material, Integer> items = new TreeMap<>();

		// Up to 36 * 64 items; what does not fit is returned.
		public Map<Integer, ItemStack> addItem(ItemStack stack) {
			int room = 36 * 64 - items.values().stream().mapToInt(n -> n).sum();
			int added = Math.min(stack.getAmount(), room);
			items.merge(stack.getType(), added, Integer::sum);
			stack.setAmount(stack.getAmount() - added);
			return stack.getAmount() > 0 ? Collections.singletonMap(0, stack) : Collections.emptyMap();
		}
	}
}
