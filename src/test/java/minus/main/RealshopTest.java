/*
 * Drives the plug-in through the stub server. start builds a fresh server over a temporary folder,
 * registers the in-memory economy, may write config.yml and storage.yml, places three signs with
 * frames and enables the plug-in. Tests then advance time with server.tick, which runs scheduled
 * tasks, send clicks as PlayerInteractEvents, and check messages, signs, frames and the saved
 * YAML, all through fields that start sets.
 */
package minus.main;

import static org.bukkit.event.block.Action.*;
import static org.bukkit.inventory.EquipmentSlot.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.logging.*;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.*;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.*;
import org.bukkit.event.block.*;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class RealshopTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final Player player = new Player("Steve");
	private final Economy economy = new Economy();
	private Server server;
	private World world;
	private File data;

	// Signs at x = 0 to 2; shops: a new DIAMOND one at 0, a sold-out EMERALD one at 1.
	private Realshop start(boolean shops) throws Exception {
		// The counter is static, so without this reset it carries over between tests.
		GlobalVars.times = 0;
		server = new Server(folder.getRoot());
		server.register(Economy.class, economy);
		world = server.getWorld("world");
		data = new File(folder.getRoot(), "RealShop");
		if (shops) {
			write("config.yml", "shops:\n 1: {x: 0, y: 64, z: 0, item: DIAMOND, nprice: 100}\n 2: {x: 1, y: 64, z: 0, item: EMERALD, nprice: 100}\n");
			// Gives EMERALD a stock of 0 and has no DIAMOND entry at all.
			write("storage.yml", "storages:\n 1: {EMERALD: 0}\n");
		}
		for (int x = 0; x < 3; x++) {
			world.putSign(x, 64, 0);
		}
		return (Realshop) server.loadPlugin();
	}

	private void write(String file, String text) throws Exception {
		// Needed when writing before the plug-in is enabled, since the data folder does not exist
		// yet.
		data.mkdirs();
		Files.write(new File(data, file).toPath(), text.getBytes());
	}

	private YamlConfiguration read(String file) { return YamlConfiguration.loadConfiguration(new File(data, file)); }

	private String sign(int x) {
		Sign sign = world.getBlockAt(x, 64, 0).getState();
		// putSign adds frames in x order, so entity x is the frame above sign x.
		return sign.getLine(1) + " " + sign.getLine(2) + " " + sign.getLine(3) + " " + ((ItemFrame) world.getEntities().get(x)).getRotation();
	}

	private String click(int x) throws Exception { return click(x, RIGHT_CLICK_BLOCK, HAND); }

	private String click(int x, Action action, EquipmentSlot hand) throws Exception {
		player.messages.clear();
		server.callEvent(new PlayerInteractEvent(player, action, world.getBlockAt(x, 64, 0), hand));
		return String.join("|", player.messages);
	}

	@Test
	public void enablesWithTheDefaultConfigKeepsItAndDisables() throws Exception {
		List<String> log = new ArrayList<>();
		// The plug-in's logger is named after plugin.yml's name, so this expects RealShop; the
		// handler stays on the global logger for both enables.
		Logger.getLogger("RealShop").addHandler(new StreamHandler() {
			public void publish(LogRecord record) { log.add(record.getMessage()); }
		});
		Realshop plugin = start(false);
		assertTrue(new File(data, "storage.yml").exists() && new File(data, "purchase.yml").exists());
		server.tick(300);
		assertEquals(1, GlobalVars.times);
		server.tick(1);
		assertEquals(2, GlobalVars.times);
		assertTrue(click(0).startsWith("Да XYZ|"));
		plugin.onDisable();
		// A second server over the same folder that overwrites config.yml before enabling, so only
		// the first enable logs a creation and the plug-in must keep this file.
		start(true);
		assertEquals("[Enabled!, Creating new config.yml .., Disabled!, Enabled!]", log.toString());
		assertEquals("EMERALD", read("config.yml").getString("shops.2.item"));
	}

	@Test
	public void repricesEachShopOpensAPeriodEveryThirdRunAndTurnsTheFrame() throws Exception {
		start(true);
		// Eleven purchase entries for shop 1, written after enabling and in place before the next
		// tick changes the signs.
		write("purchase.yml", "purchases:\n 1: [1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11]\n");
		server.tick(1);
		assertEquals("1000 50 37 COUNTER_CLOCKWISE_45", sign(0));
		assertEquals("0 499 374 CLOCKWISE", sign(1));
		assertEquals(499, read("purchase.yml").getInt("prices.2.priceb"));
		server.tick(600);
		assertEquals("1000 87 65 COUNTER_CLOCKWISE_45", sign(0));
		// 600 ticks later the first entry is gone and a 0 is appended, so the list keeps eleven
		// entries.
		assertEquals(Arrays.asList(2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 0), read("purchase.yml").getIntegerList("purchases.1"));
		for (String band : "250 CLOCKWISE,500 CLOCKWISE_45,750 NONE,1250 COUNTER_CLOCKWISE,1749 FLIPPED_45,1750 FLIPPED".split(",")) {
			write("storage.yml", "storages:\n 1: {DIAMOND: " + band.split(" ")[0] + "}\n");
			server.tick(300);
			// The greedy regex drops everything between the first and last space, so "1000 87 65
			// COUNTER_CLOCKWISE_45" becomes "1000 COUNTER_CLOCKWISE_45".
			assertEquals(band, sign(0).replaceAll(" .* ", " "));
		}
	}

	@Test
	public void buysOneItem() throws Exception {
		start(true);
		economy.depositPlayer(player, 100);
		server.tick(1);
		assertTrue(click(0).matches("Да XYZ\\|.*You bought 1 DIAMOND for 50!.*"));
		assertEquals(50, economy.getBalance(player), 0);
		assertEquals("{DIAMOND=1}", player.getInventory().items.toString());
		assertEquals(999, read("storage.yml").getInt("storages.1.DIAMOND"));
		assertEquals(Arrays.asList(1), read("purchase.yml").getIntegerList("purchases.1"));
		// Fills the inventory to exactly 36 * 64 items, so the next bought diamond does not fit
		// and is dropped.
		player.getInventory().items.put(Material.DIAMOND, 36 * 64);
		click(0);
		assertEquals(1, world.drops.size());
	}

	@Test
	public void refusesOrIgnoresOtherClicks() throws Exception {
		start(true);
		server.tick(1);
		economy.depositPlayer(player, 49);
		// Left clicks, off-hand clicks and the sign-less block at x = 3 all give no messages.
		assertEquals("", click(0, LEFT_CLICK_BLOCK, HAND) + click(0, RIGHT_CLICK_BLOCK, OFF_HAND) + click(3));
		// 49 is one short of the buy price of 50 that the sign shows after the first tick.
		assertTrue(click(0).endsWith("You don't have enough money!"));
		assertTrue(click(1).endsWith("This item is out of stock!"));
		assertEquals("Нет ;D", click(2));
		assertTrue(player.getInventory().items.isEmpty());
	}
}
