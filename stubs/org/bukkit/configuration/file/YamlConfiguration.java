// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	public static YamlConfiguration loadConfiguration(File file) {
		try (Reader reader = Files.newBufferedReader(file.toPath())) {
			return loadConfiguration(reader);
		} catch (IOException e) {
			return new YamlConfiguration();
		}
	}

	public static YamlConfiguration loadConfiguration(Reader reader) {
		YamlConfiguration config = new YamlConfiguration();
		// Malformed YAML throws from here; Bukkit's loadConfiguration logs it instead.
		Object values = new Yaml().load(reader);
		if (values instanceof Map) {
			config.values = strings((Map<?, ?>) values);
		}
		return config;
	}

	// Keys are always strings, so a written 1: is the key "1".
	private static Map<String, Object> strings(Map<?, ?> map) {
		Map<String, Object> result = new LinkedHashMap<>();
		map.forEach((key, value) -> result.put(key.toString(), value instanceof Map ? strings((Map<?, ?>) value) : value));
		return result;
	}
}
