// Stand-in for the server's API (Bukkit 1.8): only what the EggWars plug-ins call.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final Server server;
	/** The enabled plug-ins, each with the commands that its plugin.yml names. */
	private final Map<JavaPlugin, Set<String>> enabled = new LinkedHashMap<>();
	private final List<Handler> handlers = new ArrayList<>();

	private static class Handler {
		final JavaPlugin plugin;
		final Listener listener;
		final Method method;
		final EventHandler annotation;

		Handler(JavaPlugin plugin, Listener listener, Method method, EventHandler annotation) {
			this.plugin = plugin;
			this.listener = listener;
			this.method = method;
			this.annotation = annotation;
		}
	}

	public PluginManager(Server server) {
		this.server = server;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			EventHandler annotation = method.getAnnotation(EventHandler.class);
			if (annotation != null && method.getParameterCount() == 1) {
				handlers.add(new Handler(plugin, listener, method, annotation));
			}
		}
		handlers.sort(Comparator.comparing(handler -> handler.annotation.priority()));
	}

	/** Passes the event to every handler whose parameter fits it, and returns it. */
	public <T extends Event> T callEvent(T event) {
		for (Handler handler : new ArrayList<>(handlers)) {
			// Unlike Bukkit, a handler whose annotation sets ignoreCancelled is still called with
			// a cancelled event here.
			if (handler.method.getParameterTypes()[0].isInstance(event)) {
				try {
					handler.method.invoke(handler.listener, event);
				} catch (InvocationTargetException e) {
					server.error("Could not pass " + event.getClass().getSimpleName() + " to " + handler.plugin.getName(), e.getCause());
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		// Bukkit's callEvent returns nothing, but this stub hands the event back.
		return event;
	}

	public void enablePlugin(JavaPlugin plugin, Set<String> commands) {
		enabled.put(plugin, commands);
		server.print("Enabling " + plugin.getName());
		try {
			plugin.onEnable();
		} catch (RuntimeException e) {
			server.error("Error enabling " + plugin.getName(), e);
			disablePlugin(plugin);
		}
	}

	public void disablePlugin(JavaPlugin plugin) {
		if (enabled.remove(plugin) == null) {
			return;
		}
		server.print("Disabling " + plugin.getName());
		try {
			plugin.onDisable();
		} catch (RuntimeException e) {
			server.error("Error disabling " + plugin.getName(), e);
		}
		// Unlike Bukkit, disabling here does not unregister the plug-in's services from the
		// ServicesManager.
		handlers.removeIf(handler -> handler.plugin == plugin);
		server.getScheduler().cancelTasks(plugin);
	}

	public List<JavaPlugin> getPlugins() {
		return new ArrayList<>(enabled.keySet());
	}

	/** The enabled plug-in whose plugin.yml names the command, or null. */
	public JavaPlugin getCommandOwner(String command) {
		for (Map.Entry<JavaPlugin, Set<String>> entry : enabled.entrySet()) {
			if (entry.getValue().contains(command.toLowerCase())) {
				return entry.getKey();
			}
		}
		return null;
	}
}
