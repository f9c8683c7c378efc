// Stand-in for the server's API (Bukkit 1.8): only what the EggWars plug-ins call.
package org.bukkit;

public enum ChatColor {
	DARK_GREEN('2'), DARK_AQUA('3'), DARK_RED('4'), DARK_PURPLE('5'), GOLD('6'), GRAY('7'),
	GREEN('a'), AQUA('b'), RED('c'), WHITE('f'), MAGIC('k');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}

	public static String stripColor(String text) {
		return text == null ? null : text.replaceAll("\u00a7[0-9a-fk-or]", "");
	}
}
