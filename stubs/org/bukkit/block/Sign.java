// Stand-in for the Bukkit API: the lines are the block's own.
package org.bukkit.block;

public class Sign {
	private final Block block;

	public Sign(Block block) { this.block = block; }
	public String getLine(int index) { return block.lines[index]; }
	public void setLine(int index, String line) { block.lines[index] = line; }
	public boolean update(boolean force) { return true; }
}
