// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.*;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class Player {
	private final String name;
	private final Inventory inventory = new Inventory();
	public final List<String> messages = new ArrayList<>();

	public Player(String name) { this.name = name; }
	public Inventory getInventory() { return inventory; }

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
		messages.add(message);
	}

	public static class Inventory {
		public final Map<Material, Integer> items = new TreeMap<>();

		public void addItem(ItemStack... stacks) {
			for (ItemStack stack : stacks) {
				items.merge(stack.getType(), stack.getAmount(), Integer::sum);
			}
		}
	}
}
