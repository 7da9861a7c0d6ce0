// Stand-in for the Bukkit API.
package org.bukkit;

public final class Bukkit {
	private static Server server;

	/**
	 * Bukkit throws on a second call.
	 */
	public static void setServer(Server s) { server = s; }
	public static Server getPluginManager() { return server; }
	public static Server getScheduler() { return server; }
	public static World getWorld(String name) { return server.getWorld(name); }
}
