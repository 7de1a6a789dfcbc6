/*
 * Plugin entry point; onEnable stores itself statically so other classes can schedule Bukkit tasks
 * under it.
 */
package me.seldefen.api.sound.core;

import org.bukkit.plugin.java.JavaPlugin;

public class Plugin extends JavaPlugin {
	
	private static Plugin instance;
	
	@Override
	public void onEnable() {
		instance = this;
		System.out.println("Enabling SoundAPI-TrackMixer");
	}

	public static Plugin getInstance() {
		// Returns null until onEnable has run.
		return instance;
	}

}
