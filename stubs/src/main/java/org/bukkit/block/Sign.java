// Stand-in for the server's API (Bukkit 1.8): only what the EggWars plug-ins call.
package org.bukkit.block;

import org.bukkit.Bukkit;

public class Sign extends BlockState {
	private final String place;
	private final String[] lines;

	public Sign(String place, String[] lines) {
		this.place = place;
		this.lines = lines;
	}

	public String getLine(int index) {
		return lines[index];
	}

	public void setLine(int index, String line) {
		lines[index] = line;
	}

	/** Shows the sign's lines as they now stand. */
	public void update() {
		Bukkit.getServer().print("sign at " + place + ": " + String.join(" | ", lines));
	}
}
