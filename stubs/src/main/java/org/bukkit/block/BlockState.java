// Stand-in for the server's API (Bukkit 1.8): only what the EggWars plug-ins call.
package org.bukkit.block;

/** The state of a block that holds nothing the plug-ins read. */
public class BlockState {
}
