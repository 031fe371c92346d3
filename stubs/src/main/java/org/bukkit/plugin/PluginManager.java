/* Stand-in for the Bukkit server API of a Minecraft server: only what the plug-in calls. */
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {

	private final List<Registration> registrations = new ArrayList<>();

	/** Registers each @EventHandler method of the listener that takes one event. */
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
					&& Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
				registrations.add(new Registration(listener, method, plugin));
			}
		}
	}

	/** Calls every handler that takes this kind of event; one that throws is reported and the rest still run. */
	public void callEvent(Event event) {
		for (Registration registration : registrations) {
			if (!registration.method.getParameterTypes()[0].isInstance(event)) {
				continue;
			}
			try {
				registration.method.invoke(registration.listener, event);
			} catch (InvocationTargetException e) {
				System.err.println("Could not pass event " + event.getClass().getSimpleName() + " to "
						+ registration.plugin.getName());
				e.getCause().printStackTrace();
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	private static final class Registration {

		private final Listener listener;
		private final Method method;
		private final Plugin plugin;

		private Registration(Listener listener, Method method, Plugin plugin) {
			this.listener = listener;
			this.method = method;
			this.plugin = plugin;
		}
	}
}
