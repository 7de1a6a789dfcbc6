// Stand-in for Bukkit (the Bukkit API and server are served by no registry here): not the real one.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

public class World {

    private final String name;
    private final List<String> sounds = new ArrayList<>();

    public World(String name) {
        this.name = name;
    }

    public void playSound(Location location, String sound, float volume, float pitch) {
        sounds.add(sound + " " + volume + " " + pitch);
    }

    // Host part: every sound played here, in order, as "<sound> <volume> <pitch>".
    public List<String> getSounds() {
        return sounds;
    }
}
