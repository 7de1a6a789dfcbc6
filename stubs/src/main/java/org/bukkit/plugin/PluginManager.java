// Stand-in for Bukkit (the Bukkit API and server are served by no registry here): not the real one.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {

    private final List<Listener> listeners = new ArrayList<>();

    public void registerEvents(Listener listener, Plugin plugin) {
        if (plugin == null) throw new IllegalArgumentException("Plugin cannot be null");
        listeners.add(listener);
    }

    // Host part: what HandlerList.unregisterAll asks for.
    public void unregister(Listener listener) {
        listeners.removeAll(Collections.singleton(listener));
    }

    // Fires at once: each registered @EventHandler method whose parameter takes the event.
    public void callEvent(Event event) {
        // Handlers run in registration order; EventPriority does not exist here, unlike Bukkit.
        for (Listener listener : new ArrayList<>(listeners)) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1 && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.setAccessible(true);
                        method.invoke(listener, event);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }
        }
    }
}
