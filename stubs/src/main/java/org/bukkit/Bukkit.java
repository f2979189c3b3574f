// Stand-in for the Bukkit server API, written for this project: only what the plug-in and the stand-in server call.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
	private static final PluginManager pluginManager = new PluginManager();
	private static final List<Player> onlinePlayers = new ArrayList<>();

	private Bukkit() {
	}

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	/** The online players; the host puts players online by adding them here. */
	public static List<Player> getOnlinePlayers() {
		return onlinePlayers;
	}

	public static void broadcastMessage(String message) {
		for (Player player : onlinePlayers) {
			player.sendMessage(message);
		}
	}

	/** The online player with this name, ignoring case, or null. */
	public static Player getPlayer(String name) {
		for (Player player : onlinePlayers) {
			if (player.getName().equalsIgnoreCase(name)) {
				return player;
			}
		}
		return null;
	}
}
