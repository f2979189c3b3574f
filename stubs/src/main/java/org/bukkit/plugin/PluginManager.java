// Stand-in for the Bukkit server API, written for this project: only what the plug-in and the stand-in server call.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private record Handler(JavaPlugin plugin, Listener listener, Method method) {
	}

	private final List<Handler> handlers = new ArrayList<>();

	/** Registers each public method of the listener that is marked @EventHandler and takes one event. */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				handlers.add(new Handler(plugin, listener, method));
			}
		}
	}

	/** Calls each handler whose parameter type takes this event. What a handler throws is logged, so the server goes on. */
	public void callEvent(Object event) {
		for (Handler handler : handlers) {
			if (handler.method().getParameterTypes()[0].isInstance(event)) {
				try {
					handler.method().invoke(handler.listener(), event);
				} catch (InvocationTargetException e) {
					handler.plugin().getLogger().log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName() + " to the plugin", e.getCause());
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}

	/** Unregisters the plugin's handlers, then calls its onDisable. */
	public void disablePlugin(JavaPlugin plugin) {
		handlers.removeIf(handler -> handler.plugin() == plugin);
		plugin.onDisable();
	}
}
