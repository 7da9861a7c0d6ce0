// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.*;

public class ItemFrame implements Entity {
	private final Location location;
	private Rotation rotation = Rotation.NONE;

	public ItemFrame(Location location) { this.location = location; }
	public Location getLocation() { return location; }
	public EntityType getType() { return EntityType.ITEM_FRAME; }
	public Rotation getRotation() { return rotation; }
	/**
	 * This stub stores null as given, whereas Bukkit throws IllegalArgumentException for a null
	 * rotation.
	 */
	public void setRotation(Rotation rotation) { this.rotation = rotation; }
}
