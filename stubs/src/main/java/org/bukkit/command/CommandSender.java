// Stand-in for the server's API (Bukkit 1.8): only what the EggWars plug-ins call.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);
}
