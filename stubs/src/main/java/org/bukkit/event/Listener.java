// Stand-in for the Bukkit server API, written for this project.
package org.bukkit.event;

/** Marks a class whose @EventHandler methods are registered with the PluginManager. */
public interface Listener {
}
