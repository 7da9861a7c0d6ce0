// Stand-in for a Bukkit server, also its plug-in manager, scheduler and services manager.
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.*;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final File pluginsFolder;
	private final World world = new World();
	private final Map<String, JavaPlugin> plugins = new HashMap<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final Map<Runnable, long[]> tasks = new LinkedHashMap<>();
	private final Map<Class<?>, Object> services = new HashMap<>();
	private long tick;

	public Server(File pluginsFolder) {
		this.pluginsFolder = pluginsFolder;
		Bukkit.setServer(this);
	}

	public Server getServicesManager() { return this; }
	/**
	 * Any name gives the one world; Bukkit gives null for an unknown name.
	 */
	public World getWorld(String name) { return world; }
	public JavaPlugin getPlugin(String name) { return plugins.get(name); }
	public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }
	public <T> void register(Class<T> service, T provider) { services.put(service, provider); }
	/**
	 * With no provider this wraps null; Bukkit returns null instead.
	 */
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) { return new RegisteredServiceProvider<>(service.cast(services.get(service))); }

	// Enables the plug-in that plugin.yml names.
	public JavaPlugin loadPlugin() throws ReflectiveOperationException {
		YamlConfiguration description = YamlConfiguration.loadConfiguration(new InputStreamReader(getClass().getResourceAsStream("/plugin.yml")));
		String name = description.getString("name");
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getString("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(pluginsFolder, name), name);
		plugins.put(name, plugin);
		plugin.onEnable();
		return plugin;
	}

	// Hands the event to each @EventHandler method that takes it.
	public void callEvent(Object event) throws ReflectiveOperationException {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					// A handler's exception propagates wrapped here; Bukkit logs it and goes on.
					method.invoke(listener, event);
				}
			}
		}
	}

	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.put(task, new long[] {tick + delay, period});
		return tasks.size();
	}

	// Runs the tasks due in the next ticks.
	public void tick(long ticks) {
		for (long end = tick + ticks; tick < end; ) {
			tick++;
			tasks.forEach((task, time) -> {
				if (time[0] == tick) {
					time[0] += time[1];
					task.run();
				}
			});
		}
	}
}
