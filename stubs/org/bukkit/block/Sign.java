// Stand-in for the Bukkit API: a copy of the lines until update.
package org.bukkit.block;

public class Sign {
	private final Block block;
	private final String[] lines;

	public Sign(Block block) {
		this.block = block;
		lines = block.lines.clone();
	}

	public String getLine(int index) { return lines[index]; }
	public void setLine(int index, String line) { lines[index] = line; }

	public boolean update(boolean force) {
		block.lines = lines.clone();
		return true;
	}
}
