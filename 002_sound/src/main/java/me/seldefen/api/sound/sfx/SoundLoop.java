/*
 * Repeats one sound on a channel at a fixed interval for a bounded number of ticks, using a Bukkit
 * repeating task. start schedules a task that counts ticks up to duration and, once every delay
 * ticks, loads the channel's sound, volume and pitch. When duration is reached the task cancels
 * itself through stop. The task id saved by start is the one stop cancels.
 */
package me.seldefen.api.sound.sfx;

import me.seldefen.api.sound.core.Plugin;

import org.bukkit.Bukkit;

public class SoundLoop {
    
	private Channel channel;
    private String sound;
    private float volume;
    private float pitch;
    private int duration;
    /**
     * Ticks elapsed since start, compared against duration.
     */
    private int current;
    private int delay;
    /**
     * Position within the current delay interval, from 0 up to delay minus one.
     */
    private int tick;
    private int thread;
    
    public SoundLoop(Channel channel, String sound, float volume, float pitch, int duration, int delay) {
        this.channel = channel;
        this.sound = sound;
        this.volume = volume;
        this.pitch = pitch;
        this.duration = duration;
        this.current = 0;
        this.delay = delay;
        this.tick = 0;
    }
    
	public Channel getChannel() {
		return channel;
	}

	public String getSound() {
		return sound;
	}

	public float getVolume() {
		return volume;
	}

	public float getPitch() {
		return pitch;
	}

	public int getDuration() {
		return duration;
	}
    
    public int getCurrent() {
        return current;
    }
    
	public int getDelay() {
		return delay;
	}

	public int getTick() {
		return tick;
	}

    public int getThread() {
        return thread;
    }
    
    /**
     * Clears elapsed ticks only; the interval counter tick keeps its value.
     */
    public void reset() {
        this.current = 0;
    }
    
    public void start() {
        try {
            final SoundLoop instance = this;
            // The task first runs one tick after scheduling and then every tick, on the main
            // server thread.
            this.thread = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(Plugin.getInstance(), new Runnable() {
                public void run() {
                    if (instance.getCurrent() < instance.getDuration()) {
                        instance.current++;
                        // With delay 3, tick goes 0, 1, 2 and the sound is set on the third run,
                        // then on every third run after; a delay of 1 or less sets it on every
                        // run.
                        if (instance.getTick() < instance.getDelay() - 1)  {
                    		instance.tick++;
                    		
                    	} else {
                    		instance.tick = 0;
                    		instance.getChannel().setSound(instance.getSound());
                            instance.getChannel().setVolume(instance.getVolume());
                            instance.getChannel().setPitch(instance.getPitch());
                    	}
                    } else {
                        // Duration reached, so the task cancels itself; a duration of 0 cancels on
                        // the first run.
                        instance.stop();
                    }
                }
            }, 1, 1);
            
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
    
    public void stop() {
        Bukkit.getServer().getScheduler().cancelTask(getThread());
    }
    
}
