// Stand-in for Bukkit (the Bukkit API and server are served by no registry here): not the real one.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final List<Plugin> plugins = new ArrayList<>();

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    // Host part: loads every plugin.yml on the class path, creates its main class and enables it.
    public void enablePlugins() {
        try {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            Enumeration<URL> files = loader.getResources("plugin.yml");
            while (files.hasMoreElements()) {
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(files.nextElement().openStream(), "UTF-8"))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        if (!line.startsWith("main:")) continue;
                        // Unlike Bukkit, which also reads name and version and calls onLoad on
                        // every plugin before enabling any, this stub uses only the main: line and
                        // enables each plugin as soon as that line is read.
                        Plugin plugin = (Plugin) Class.forName(line.substring(5).trim(), true, loader).getDeclaredConstructor().newInstance();
                        plugins.add(plugin);
                        plugin.onEnable();
                    }
                }
            }
        } catch (Exception exception) {
            throw new IllegalStateException(exception);
        }
    }

    public void disablePlugins() {
        for (Plugin plugin : plugins) plugin.onDisable();
        plugins.clear();
    }
}
