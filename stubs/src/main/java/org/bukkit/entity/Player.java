// Stand-in for the Bukkit server API, written for this project: only what the plug-in calls.
package org.bukkit.entity;

public interface Player {
	String getName();

	void sendMessage(String message);

	boolean hasPermission(String name);

	boolean isOnline();
}
