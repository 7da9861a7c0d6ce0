/*
 * Sets up the shop plugin and runs its price loop. On enable it makes sure config.yml, storage.yml
 * and purchase.yml exist, registers the click listener that sells items, and schedules a repeating
 * task. Each run reloads the two data files and recomputes each shop's buy and sell price from its
 * stock. It writes those prices to the sign and to purchase.yml, where the listener reads the buy
 * price, and turns an item frame above the sign to show the stock. Every third run it opens a new
 * entry in each shop's purchase count list.
 */
package minus.main;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Rotation;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ItemFrame;
import org.bukkit.plugin.java.JavaPlugin;

public class Realshop  extends JavaPlugin{
	@Override
	public void onEnable() {
		getLogger().info("Enabled!");
		
		// The default config is copied only when config.yml is missing, so an edited file is kept.
		File config = new File(getDataFolder() + File.separator + "config.yml");	
	    if (!config.exists())
	    {
	    	getLogger().info("Creating new config.yml ..");
	        getConfig().options().copyDefaults(true);
	    	saveDefaultConfig();
	    }
	    
	    // The data files start empty, and the listener and the task create their sections on first
	    // use.
	    File storage = new File(getDataFolder() + File.separator + "storage.yml");
	    if (!storage.exists())
	    {
	        try
	        {
	        	storage.createNewFile();
	        }
	        catch (IOException e)
	        {
	            e.printStackTrace();
	        }
	    }
	    
	    File purchase = new File(getDataFolder() + File.separator + "purchase.yml");
	    if (!purchase.exists())
	    {
	        try
	        {
	        	purchase.createNewFile();
	        }
	        catch (IOException e)
	        {
	            e.printStackTrace();
	        }
	    }
	    
	    Bukkit.getPluginManager().registerEvents(new Handler(this), this);
	    
	    // The task runs on the server thread after 1 tick and then every 300 ticks, which is 15
	    // seconds at the normal 20 ticks per second.
	    Bukkit.getScheduler().scheduleSyncRepeatingTask(Bukkit.getPluginManager().getPlugin("RealShop"), new Runnable(){
	    	public void run(){		    		
	    		File storageFile = new File(getDataFolder() + File.separator + "storage.yml");	
	    		FileConfiguration storage = YamlConfiguration.loadConfiguration(storageFile);
	    		
	    		File purchaseFile = new File(getDataFolder() + File.separator + "purchase.yml");
		    	FileConfiguration purchase = YamlConfiguration.loadConfiguration(purchaseFile);
		    	
		    	if (!purchase.isConfigurationSection("prices")) {
					purchase.createSection("prices");
				}
	    		
		    	// every third run starts a new purchase period
		    	if (GlobalVars.times>=3) GlobalVars.times=0;
		    	
		    	// After the reset and the increment the counter cycles 1, 2, 3, so the period
		    	// check below is true on every third run.
		    	GlobalVars.times++;
	    		
		    	// Shops are read as numbers 1..n as in the listener. Each one gets a prices
		    	// section even when no sign stands at its position.
		    	for (int i=1; i<=getConfig().getConfigurationSection("shops").getValues(false).size(); i++) {
		    		
		    		if (!purchase.isConfigurationSection("prices."+i)) {				
						purchase.createSection("prices."+i);
					}
		    		
		    		// Every shop is looked up in the world named world.
		    		World world = Bukkit.getWorld("world");
		    		
		    		int X=getConfig().getInt("shops."+i+".x");
	    			int Y=getConfig().getInt("shops."+i+".y");
	    			int Z=getConfig().getInt("shops."+i+".z");
	    			
	    			Block block = world.getBlockAt(X, Y, Z);
		    		
	    			// Prices, sign text and the frame are updated only while a wall sign still
	    			// stands at the shop's position.
	    			if (block.getType() == Material.WALL_SIGN) {
	    							    			
		    			if (GlobalVars.times>=3)
		    			{
			    			List<Integer> list = purchase.getIntegerList("purchases."+i);
			    			// Drops the oldest count when more than 10 are held, then starts a new
			    			// count at 0, so a list grown one entry at a time stops at 11 entries.
			    			if(list.size()>10) list.remove(0);
			    			list.add(0);
				    		purchase.set("purchases."+i, list);
		    			}
		    			
		    			Sign sign = ((Sign) block.getState());		    			
		    			
		    			// nprice is the configured base price. The last buy and sell prices come
		    			// from purchase.yml and read 0 before the first run.
		    			int nprice=getConfig().getInt("shops."+i+".nprice");
		    			int priceBL = purchase.getInt("prices."+i+".priceb");
		    			int priceSL = purchase.getInt("prices."+i+".prices");
	    				int items;
	    				// A missing stock entry reads as 1000, the stock that a new item starts with.
	    				items=storage.getInt("storages.1."+getConfig().getString("shops."+i+".item"), 1000);
		    			// With coins fixed at 10000, z is 1 and y is 1, so only the stock moves
		    			// the price.
		    			double coins=10000.0;
		    			
		    			// new prices move halfway from the last price towards the stock-based price
		    			// A stock of 0 is priced as 1.
		    			double x = Math.pow(Math.pow((1000/Math.max(items, 1)),2), 1.0/6.0);
		    			double y = 1;
		    			double z = Math.pow(10000.0/coins, 0.25);
		    			
		    			// 1000/items is integer division and x is its cube root: 500 items gives 2
		    			// and x about 1.26, 250 gives 4 and x about 1.59, and more than 1000 gives
		    			// 0. The sum is cut to an int and then halved, so with nprice 100, a last
		    			// price of 0 and x of 1 the buy price runs 50, 75, 87, 93.
		    			int priceB = ((int) ((priceBL + (nprice * x * y))))/2;
		    			// The sell price aims at three quarters of the buy target, so with nprice
		    			// 100 and x of 1 it heads toward about 75.
		    			int priceS = ((int) ((priceSL + (nprice * (0.75/z) * x * y))))/2;
		    			
		    			purchase.set("prices."+i+".priceb", priceB);
		    			purchase.set("prices."+i+".prices", priceS);	
		    			
		    			sign.setLine(1, String.valueOf(items));
		    			sign.setLine(2, String.valueOf(priceB));
		    			sign.setLine(3, String.valueOf(priceS));
		    			
		    			// update(false) writes the new text without forcing the block type.
		    			sign.update(false);
		    			
		    				// the item frame above the sign shows the stock level by its rotation
		    				Block block2 = world.getBlockAt(X, Y+1, Z);
		    				// Every entity in the chunk is scanned, and only item frames located
		    				// in the block above the sign are changed.
		    				for(Entity e: block2.getChunk().getEntities()){  
		    					  if(e.getLocation().getBlock().equals(block2) && e.getType() == EntityType.ITEM_FRAME)  {
		    						  ItemFrame f = ((ItemFrame) e);
		    						  // The nested checks set the frame by stock: 250 or less
		    						  // CLOCKWISE, 251 to 500 CLOCKWISE_45, 501 to 750 NONE, 751
		    						  // to 1249 COUNTER_CLOCKWISE_45, 1250 to 1499
		    						  // COUNTER_CLOCKWISE, 1500 to 1749 FLIPPED_45, and 1750 or
		    						  // more FLIPPED.
		    						  f.setRotation(Rotation.COUNTER_CLOCKWISE_45);	
		    						  if (items<=750){
		    						  f.setRotation(Rotation.NONE);
		    						  if (items<=500){
		    						  f.setRotation(Rotation.CLOCKWISE_45);
		    						  if (items<=250){
				    				  f.setRotation(Rotation.CLOCKWISE);
		    				  }}}
		    				  
		    				  else if (items>=1250){
		    					  f.setRotation(Rotation.COUNTER_CLOCKWISE);
			    				  if (items>=1500){
			    					  f.setRotation(Rotation.FLIPPED_45);
			    					  if (items>=1750){
			    						  f.setRotation(Rotation.FLIPPED);		    		  
		    					  }}}			    					  
		    				  }
		    	                    
		    						}  	        		  
	    				}
		    			// Ten redstone particles mark the centre of the sign's block on each run.
		    			world.spawnParticle(Particle.REDSTONE, X+0.5, Y+0.5, Z+0.5, 10, 0.25, 0.125, 0.25, 1.0);  
		    		}			    	
	    		
		    	try {
					// Only purchase.yml is saved here, because storage.yml is only read by this
					// task.
					purchase.save(purchaseFile);
				} catch (IOException e) {
					e.printStackTrace();
				} 	
	    		
	    	}}, 1L, 300L);
	}

	@Override
	public void onDisable() {
		getLogger().info("Disabled!");
	}
}
