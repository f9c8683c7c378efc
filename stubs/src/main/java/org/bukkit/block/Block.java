// Stand-in for the server's API (Bukkit 1.8): only what the EggWars plug-ins call.
package org.bukkit.block;

public class Block {
	private final BlockState state;

	public Block(BlockState state) {
		this.state = state;
	}

	public BlockState getState() {
		return state;
	}
}
