// Stand-in for the Bukkit API.
package org.bukkit;

public enum Rotation {
	NONE, CLOCKWISE_45, CLOCKWISE, FLIPPED, FLIPPED_45, COUNTER_CLOCKWISE, COUNTER_CLOCKWISE_45
}
