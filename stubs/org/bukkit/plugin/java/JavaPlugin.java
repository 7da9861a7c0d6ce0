// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.configuration.file.*;

public abstract class JavaPlugin {
	private Server server;
	private File dataFolder;
	private String name;
	private FileConfiguration config;

	public final void init(Server server, File dataFolder, String name) {
		this.server = server;
		this.dataFolder = dataFolder;
		this.name = name;
	}

	public Server getServer() { return server; }
	public File getDataFolder() { return dataFolder; }
	public Logger getLogger() { return Logger.getLogger(name); }
	public void onEnable() {}
	public void onDisable() {}

	// Read once: the data folder's config.yml, or the jar's own while there is none.
	public FileConfiguration getConfig() {
		if (config == null) {
			File file = new File(dataFolder, "config.yml");
			// With no file the jar's values become the values themselves, not defaults as in
			// Bukkit, so save writes them.
			config = file.exists() ? YamlConfiguration.loadConfiguration(file)
				: YamlConfiguration.loadConfiguration(new InputStreamReader(getClass().getResourceAsStream("/config.yml")));
		}
		return config;
	}

	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (file.exists()) {
			return;
		}
		dataFolder.mkdirs();
		try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
			Files.copy(in, file.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
