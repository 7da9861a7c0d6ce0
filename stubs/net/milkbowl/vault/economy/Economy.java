// Stand-in for Vault's Economy and an economy plug-in: balances in memory.
package net.milkbowl.vault.economy;

import java.util.*;

import org.bukkit.entity.Player;

public class Economy {
	private final Map<Player, Double> balances = new HashMap<>();

	/**
	 * Returns nothing, unlike Vault's, which returns an EconomyResponse.
	 */
	public void depositPlayer(Player player, double amount) { balances.merge(player, amount, Double::sum); }
	public double getBalance(Player player) { return balances.getOrDefault(player, 0.0); }

	public EconomyResponse withdrawPlayer(Player player, double amount) {
		boolean success = amount <= getBalance(player);
		if (success) {
			depositPlayer(player, -amount);
		}
		return new EconomyResponse(success);
	}
}
