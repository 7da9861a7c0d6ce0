// The server's part: signs at RealShop's shops and a player who buys at each every period.
package example;

import java.io.File;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.*;
import org.bukkit.block.*;
import org.bukkit.configuration.file.*;
import org.bukkit.entity.*;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.java.*;

public class Example {
	// Arguments: the folder for plugins/, the player's balance and the number of periods of 300 ticks.
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File(args[0], "plugins"));
		// Vault's Economy is an interface; this stub is a class that is constructed directly.
		Economy economy = new Economy();
		server.register(Economy.class, economy);
		Player player = new Player("Steve");
		economy.depositPlayer(player, Double.parseDouble(args[1]));
		JavaPlugin plugin = server.loadPlugin();
		FileConfiguration config = plugin.getConfig();
		World world = server.getWorld("world");
		Block[] signs = new Block[config.getConfigurationSection("shops").getValues(false).size()];
		for (int i = 0; i < signs.length; i++) {
			String shop = "shops." + (i + 1) + ".";
			signs[i] = world.putSign(config.getInt(shop + "x"), config.getInt(shop + "y"), config.getInt(shop + "z"));
		}
		for (int period = 1; period <= Integer.parseInt(args[2]); period++) {
			server.tick(300);
			for (int i = 0; i < signs.length; i++) {
				// Bukkit's PlayerInteractEvent constructor also takes the held item and the
				// clicked block face; this stub leaves out both.
				server.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, signs[i], EquipmentSlot.HAND));
				Sign sign = signs[i].getState();
				System.out.println("Shop " + (i + 1) + ": stock " + sign.getLine(1) + ", buy " + sign.getLine(2) + ", sell " + sign.getLine(3)
					+ ", frame " + ((ItemFrame) world.getEntities().get(i)).getRotation());
			}
		}
		System.out.println("Balance " + economy.getBalance(player) + ", inventory " + player.getInventory().items);
		plugin.onDisable();
	}
}
