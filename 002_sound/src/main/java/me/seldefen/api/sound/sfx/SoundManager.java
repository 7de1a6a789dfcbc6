package me.seldefen.api.sound.sfx;

import java.util.Collection;
import java.util.List;

import me.seldefen.api.sound.core.Plugin;
import me.seldefen.api.sound.utilities.Utilities;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class SoundManager {
    
    private Instructor instructor;
    private Channel[] channel;
    private Location location;
    private List<Player> targets;
    private int duration;
    private int current;
    private int thread;

    public SoundManager(Instructor instructor, Location location) {
        this.instructor = instructor;
        this.instructor.setSoundManager(this);
        // An empty array and zero length are the defaults, so a script without INIT and TIME
        // headers plays nothing and stops on its first tick.
        this.channel = new Channel[] {};
        this.location = location;
        this.duration = 0;
        this.current = 0;
        setup();
    }

    public SoundManager(Instructor instructor, List<Player> targets) {
        this.instructor = instructor;
        this.instructor.setSoundManager(this);
        this.channel = new Channel[] {};
        this.targets = targets;
        this.duration = 0;
        this.current = 0;
        setup();
    }

    public SoundManager(Instructor instructor, Collection<? extends Player> targets) {
        this.instructor = instructor;
        this.instructor.setSoundManager(this);
        this.channel = new Channel[] {};
        // Converts the collection with Utilities.toList before storing it as the target list.
        this.targets = Utilities.toList(targets);
        this.duration = 0;
        this.current = 0;
        setup();
    }

    public Instructor getInstructor() {
        return instructor;
    }

    public Channel[] getChannel() {
        return channel;
    }

    public Location getLocation() {
        return location;
    }

    public List<Player> getTargets() {
        return targets;
    }

    public int getDuration() {
        return duration;
    }

    public int getCurrent() {
        return current;
    }

    public int getThread() {
        return thread;
    }
    
    public void setup() {
        try {
            // A null resource means the instructor's file was missing, so there are no lines to
            // read.
            if (getInstructor().getResource() != null) {
                Instruction instruction = instructor.get(0);
                if (instruction != null && instruction.getType().equals(InstructionType.INIT)) {
                    channel = new Channel[instruction.getAmount()];
                    for (int i = 0; i < instruction.getAmount(); i++) channel[i] = new Channel(this);
                }
                instruction = getInstructor().get(1);
                if (instruction != null && instruction.getType().equals(InstructionType.TIME)) duration = instruction.getDuration();
            }
            
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Rewinds the tick counter only; it does not restart a cancelled task.
     */
    public void reset() {
        this.current = 0;
    }
    
    /**
     * thread holds only the latest task id, so stop cancels only the task from the most recent
     * start call.
     */
    public void start() {
        try {
            if (getInstructor().getResource() != null) {
                final SoundManager instance = this;
                this.thread = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(Plugin.getInstance(), new Runnable() {
                    public void run() {
                        if (instance.getCurrent() < instance.getDuration()) {
                            // Instructions for tick N run before the counter moves to N+1, and the
                            // channels play afterwards, so a PLAY at tick N takes effect in the
                            // same run.
                            instance.getInstructor().execute(instance.getCurrent());
                            instance.current++;
                            for (Channel channel : instance.getChannel()) channel.play();
                        } else {
                            instance.stop();
                        }
                    }
                }, 1, 1);
            }
            
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
    
    /**
     * Cancels the track task, then the loop of each channel that has one; it is reached from a
     * BREAK instruction and when the track length runs out.
     */
    public void stop() {
        Bukkit.getServer().getScheduler().cancelTask(getThread());
        for (Channel channel : getChannel()) {
            SoundLoop loop = channel.getLoop();
            if (loop != null) loop.stop();
        }
    }
}
