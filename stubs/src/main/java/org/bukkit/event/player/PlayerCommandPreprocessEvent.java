// Stand-in for the Bukkit server API, written for this project: only what the plug-in and the stand-in server call.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** A player typed a command; a listener may cancel it so that the server does not handle it. */
public class PlayerCommandPreprocessEvent {
	private final Player player;
	private final String message;
	private boolean cancelled;

	public PlayerCommandPreprocessEvent(Player player, String message) {
		this.player = player;
		this.message = message;
	}

	public Player getPlayer() {
		return player;
	}

	public String getMessage() {
		return message;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		this.cancelled = cancel;
	}
}
