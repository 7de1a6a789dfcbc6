/*
 * Holds the playback settings of one sound channel and emits its pending sound through the owning
 * SoundManager: at the manager's location when one is set, otherwise to each of its target players
 * at their own positions. It also owns one SoundLoop at a time, stopping the old one before
 * starting a replacement.
 */
package me.seldefen.api.sound.sfx;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class Channel {
    
    /**
     * Supplies the location or target players that play() sends to; both are read fresh on each
     * call rather than cached here.
     */
    private SoundManager manager;
    private SoundLoop loop;
    private String sound;
    private float volume;
    private float pitch;
    private boolean muted;
    
    public Channel(SoundManager manager) {
        this.manager = manager;
        this.loop = null;
        this.sound = "";
        this.muted = false;
    }

    public SoundManager getSoundManager() {
        return manager;
    }

    public SoundLoop getLoop() {
        return loop;
    }
    
    /**
     * The old loop is stopped before the field is replaced, so this setter does not leave a
     * previous loop running beside the new one; any exception from stop or start is printed and
     * not rethrown.
     */
    public void setLoop(SoundLoop loop) {
        try {
            if (getLoop() != null) getLoop().stop();
            this.loop = loop;
            getLoop().start();
            
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public String getSound() {
        return sound;
    }
    
    public void setSound(String sound) {
        this.sound = sound;
    }

    public float getVolume() {
        return volume;
    }
    
    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getPitch() {
        return pitch;
    }
    
    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    public boolean isMuted() {
        return muted;
    }
    
    public void setMuted(boolean muted) {
        this.muted = muted;
    }
    
    public void play() {
        try {
            if (!isMuted()) {
                // A set location takes precedence over targets: the sound is played into that
                // world at that point and the target list is not consulted.
                if (getSoundManager().getLocation() != null) {
                    Location location = getSoundManager().getLocation();
                    World world = location.getWorld();
                    if (world != null) world.playSound(location, getSound(), getVolume(), getPitch());
                    
                } else if (getSoundManager().getTargets() != null) {
                    List<Player> targets = getSoundManager().getTargets();
                    for (Player client : targets) {
                        Location location = client.getLocation();
                        client.playSound(location, getSound(), getVolume(), getPitch());
                    }
                }
            }
            // The sound is cleared after each call that does not throw, muted or not, so one
            // setSound is consumed by one play call and a muted channel simply drops it.
            this.sound = "";
            
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
