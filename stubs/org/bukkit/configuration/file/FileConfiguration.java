// Stand-in for the Bukkit API: dotted paths into maps with string keys, saved as YAML.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public abstract class FileConfiguration {
	protected Map<String, Object> values = new LinkedHashMap<>();

	// No defaults are kept apart to copy.
	public FileConfiguration options() { return this; }
	public FileConfiguration copyDefaults(boolean value) { return this; }
	/**
	 * Ignores deep and returns the live map; Bukkit returns a copy, with dotted keys when deep is
	 * true.
	 */
	public Map<String, Object> getValues(boolean deep) { return values; }
	public boolean isConfigurationSection(String path) { return get(path) instanceof Map; }
	public void createSection(String path) { set(path, new LinkedHashMap<>()); }
	public int getInt(String path) { return getInt(path, 0); }
	public int getInt(String path, int def) { return get(path) instanceof Number ? ((Number) get(path)).intValue() : def; }
	public String getString(String path) { return get(path) == null ? null : get(path).toString(); }

	public FileConfiguration getConfigurationSection(String path) {
		if (!isConfigurationSection(path)) {
			return null;
		}
		YamlConfiguration section = new YamlConfiguration();
		section.values = (Map<String, Object>) get(path);
		return section;
	}

	public Object get(String path) {
		Object value = values;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<String, Object>) value).get(key) : null;
		}
		return value;
	}

	public void set(String path, Object value) {
		Map<String, Object> map = values;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			map = (Map<String, Object>) map.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
		}
		// A null value is stored here; Bukkit removes the key.
		map.put(keys[keys.length - 1], value);
	}

	// A new list that can be changed, empty when unset.
	public List<Integer> getIntegerList(String path) {
		List<Integer> list = new ArrayList<>();
		if (get(path) instanceof List) {
			((List<Number>) get(path)).forEach(item -> list.add(item.intValue()));
		}
		return list;
	}

	public void save(File file) throws IOException {
		try (Writer writer = Files.newBufferedWriter(file.toPath())) {
			new Yaml().dump(values, writer);
		}
	}
}
