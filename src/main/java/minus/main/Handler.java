/*
 * Sells one item per right-click on a wall sign that is registered as a shop. The click handler
 * finds the shop number whose configured coordinates match the clicked block and passes it to buy.
 * buy reads and writes two data files: storage.yml holds stock per item name, and purchase.yml
 * holds the current buy price and a list of purchase counts per period. The buy price is written
 * by the plugin's repeating task. Stock is reduced and the period count raised only after the
 * money has been taken.
 */
package minus.main;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatColor;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public class Handler implements Listener {
	/**
	 * Plugin instance, used for the shop config, the data folder and the server's service
	 * registry.
	 */
	private Realshop realshop;
	
    public Handler(Realshop realshop) {
		this.realshop = realshop;
	}

    @EventHandler
    public void click(PlayerInteractEvent e) {
    	// Only the main-hand event is handled, so one click does not run the purchase once for
    	// each hand.
    	if (e.getHand() != EquipmentSlot.HAND) {
        	return;
        }
    	if (e.getAction() != Action.RIGHT_CLICK_BLOCK) {
        	return;
        }
    	Block block = e.getClickedBlock();
    	if (!(block.getType().equals(Material.WALL_SIGN))) {
    		return;
    	}
    	Player p = e.getPlayer();
    	int X,Y,Z,i;
    	// Shops are looked up by number from 1 to the count of keys under shops, so the keys must
    	// be the consecutive numbers 1..n or some shops are never matched. Only x, y and z are
    	// compared, not the world, and the first match wins.
    	for (i=1; i<=realshop.getConfig().getConfigurationSection("shops").getValues(false).size(); i++) {
        	X=realshop.getConfig().getInt("shops."+i+".x");
			Y=realshop.getConfig().getInt("shops."+i+".y");
			Z=realshop.getConfig().getInt("shops."+i+".z");
    		if (X == block.getX() && Y == block.getY() && Z == block.getZ()) {
    			p.sendMessage("Да XYZ");
    			buy(p,i);
    			return;
    		}
    		
    	}
    	p.sendMessage("Нет ;D");
    }
    
    public void buy(Player p, int i) {
    	// Both files are reloaded from disk on every purchase, so prices the repeating task saved
    	// are seen here.
    	File purchaseFile = new File(realshop.getDataFolder() + File.separator + "purchase.yml");	
    	FileConfiguration purchase = YamlConfiguration.loadConfiguration(purchaseFile);
    	
    	File storageFile = new File(realshop.getDataFolder() + File.separator + "storage.yml");	
    	FileConfiguration storage = YamlConfiguration.loadConfiguration(storageFile);
    	
    	if (!storage.isConfigurationSection("storages")) {
			storage.createSection("storages");
		}
    	// Stock lives under storages.1 keyed by the shop's item name, so shops selling the same
    	// item share one stock.
    	if (!storage.isConfigurationSection("storages.1")) {
			storage.createSection("storages.1");
		}
    	
    	if (!purchase.isConfigurationSection("purchases")) {
			purchase.createSection("purchases");
			try {
				purchase.save(purchaseFile);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
    	
    	// new items start with a stock of 1000
    	if (storage.getString("storages.1."+realshop.getConfig().getString("shops."+i+".item"))==null){
    		
    		storage.set("storages.1."+realshop.getConfig().getString("shops."+i+".item"),1000);
    	}
    	
    	// A stock of 0 or less refuses the sale before any money is checked.
    	if (storage.getInt("storages.1."+realshop.getConfig().getString("shops."+i+".item")) <= 0) {
    		p.sendMessage(ChatColor.GOLD+ "[RealShop] " + ChatColor.RED+ "This item is out of stock!");
    		return;
    	}
    	
    	// The item name must be a Material constant name, otherwise valueOf throws before any
    	// money is taken.
    	ItemStack item = new ItemStack(Material.valueOf(realshop.getConfig().getString("shops."+i+".item")));
    	item.setAmount(1);
    	
    	Economy econ = realshop.getServer().getServicesManager().getRegistration(Economy.class).getProvider();
    	
    	// The price is the buy price last written by the repeating task. If that task has not yet
    	// run for this shop, getInt returns 0 and the item costs nothing.
    	if (econ.getBalance(p) >= purchase.getInt("prices."+i+".priceb")) {
    		EconomyResponse response = econ.withdrawPlayer(p, purchase.getInt("prices."+i+".priceb"));
    		
    		if(!response.transactionSuccess())
    		{
    			p.sendMessage("ОШИБКА 000000!");
    			return;
    		}
    		p.sendMessage(ChatColor.GOLD+ "[RealShop] " + ChatColor.RESET+ "You bought 1 "+realshop.getConfig().getString("shops."+i+".item") + " for "+purchase.getInt("prices."+i+".priceb")+"!");
    	} else {
    		p.sendMessage(ChatColor.GOLD+ "[RealShop] " + ChatColor.RED+ "You don't have enough money!");
    		return;
    	}
    	
    	// Items that do not fit drop at the player's feet.
    	for (ItemStack rest : p.getInventory().addItem(item).values()) {
    		p.getWorld().dropItem(p.getLocation(), rest);
    	}
    	
    	// Stock drops by one, e.g. 1000 to 999. Only storage.yml is saved at this point.
    	storage.set("storages.1."+realshop.getConfig().getString("shops."+i+".item"),storage.getInt("storages.1."+realshop.getConfig().getString("shops."+i+".item"))-1);
    	try {
			storage.save(storageFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
    	
    	// the last entry of the list counts purchases in the current period
    	List<Integer> list = purchase.getIntegerList("purchases."+i);
    	if (list==null || list.isEmpty())
    	{
    		p.sendMessage(""+list);
    		list = new ArrayList<Integer>();
    		list.add(0);
    	}
    	
    	// Raises the count of the current period, the last entry: [4, 2] becomes [4, 3], and an
    	// empty list first becomes [0], giving [1].
    	list.set(list.size()-1, list.get(list.size()-1)+1);
    	
    	purchase.set("purchases."+i, list);
    	
		try {
			purchase.save(purchaseFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
    	
    }
}
