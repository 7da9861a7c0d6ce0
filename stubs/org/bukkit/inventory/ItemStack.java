// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import org.bukkit.Material;

/**
 * Unlike Bukkit's ItemStack, this stub overrides neither equals nor toString, so stacks compare by
 * identity.
 */
public class ItemStack {
	private final Material type;
	private int amount = 1;

	public ItemStack(Material type) { this.type = type; }
	public Material getType() { return type; }
	public int getAmount() { return amount; }
	public void setAmount(int amount) { this.amount = amount; }
}
