/*
 * Loads a sound script file into a list of lines and turns lines into Instruction objects on
 * demand. A SoundManager attaches itself through setSoundManager and then, once per scheduler
 * tick, calls execute with its tick counter. execute scans every line and applies those timed for
 * that tick to the manager's channels. Lines are parsed again on each get and execute call rather
 * than kept. The manager must be set before execute runs, because every channel lookup goes
 * through it.
 */
package me.seldefen.api.sound.sfx;

import java.io.File;
import java.util.List;

import me.seldefen.api.sound.data.ContentFetcher;
import me.seldefen.api.sound.exception.ChannelNotFoundException;
import me.seldefen.api.sound.exception.SoundFileNotFoundException;

public class Instructor {
    
	private File resource;
	private SoundManager manager;
    private List<String> content;
    private int index;
    
    /**
     * Errors are printed rather than thrown, so a null or missing file leaves resource null;
     * SoundManager checks getResource for null to detect this.
     */
    public Instructor(File resource) {
    	try {
    	    if (resource == null || !resource.exists()) throw new SoundFileNotFoundException(resource);
    	    
    	    this.resource = resource;
    	    this.content = ContentFetcher.getContent(this.resource);
    	    this.index = 0;
    		
    	} catch (Exception exception) {
			exception.printStackTrace();
		}
    }

	public File getResource() {
		return resource;
	}
    
    public SoundManager getSoundManager() {
		return manager;
	}

	public void setSoundManager(SoundManager manager) {
		this.manager = manager;
	}

	public List<String> getContent() {
        return content;
    }
    
    public int getIndex() {
        return index;
    }
	
    public Instruction get(int index) {
    	if (index >= 0 && index < getContent().size()) return new Instruction(getContent().get(index));
    	return null;
    }
    
    /**
     * Applies each timed instruction scheduled for tick current; INIT, TIME and other types are
     * skipped. An exception on any line is printed and ends processing of the remaining lines for
     * this tick.
     */
    public void execute(int current) {
        try {
        	for (String line : getContent()) {
                Instruction instruction = new Instruction(line);
                if (instruction.getType().equals(InstructionType.PLAY) || instruction.getType().equals(InstructionType.START_LOOP) || instruction.getType().equals(InstructionType.MUTE) || instruction.getType().equals(InstructionType.UNMUTE) || instruction.getType().equals(InstructionType.STOP_LOOP) || instruction.getType().equals(InstructionType.BREAK)) {
                	// Only lines whose tick equals current act, so a PLAY at tick 20 fires once,
                	// on the call where the manager's counter is 20.
                	if (instruction.getTick() != current) continue;
                	short channel = instruction.getChannelID();
                	// Valid ids run from 0 to the channel count minus one; with 4 channels, id 4
                	// or -1 raises ChannelNotFoundException.
                	if (channel < 0 || channel >= getSoundManager().getChannel().length) throw new ChannelNotFoundException(channel);
                	
                	String sound = instruction.getSound();
                	float volume = instruction.getVolume();
                	float pitch = instruction.getPitch();
                	int duration = instruction.getDuration();
                	int delay = instruction.getDelay();
                	
                	Channel target = getSoundManager().getChannel()[channel];
                	
                	// PLAY only loads sound, volume and pitch into the channel; the manager's task
                	// plays the channels after execute returns.
                	if (instruction.getType().equals(InstructionType.PLAY)) {
                		target.setSound(sound);
                    	target.setVolume(volume);
                    	target.setPitch(pitch);
                    	
                	} else if (instruction.getType().equals(InstructionType.START_LOOP)) {
                		// Builds a loop from the instruction's duration and delay and hands it to
                		// the channel.
                		SoundLoop loop = new SoundLoop(target, sound, volume, pitch, duration, delay);
                		target.setLoop(loop);
                		
                	} else if (instruction.getType().equals(InstructionType.MUTE)) {
                		target.setMuted(true);
                		
                	} else if (instruction.getType().equals(InstructionType.UNMUTE)) {
                		target.setMuted(false);
                		
                	} else if (instruction.getType().equals(InstructionType.STOP_LOOP)) {
                    	// Guarded because a channel may have no loop.
                    	if (target.getLoop() != null) target.getLoop().stop();
                    	
                	} else if (instruction.getType().equals(InstructionType.BREAK)) {
                		// BREAK cancels the manager's task and every channel loop, but the
                		// remaining lines for this tick are still applied.
                		getSoundManager().stop();
                	}	
                }
        	}
            
        } catch (Exception exception) {
			exception.printStackTrace();
		}
    }
    
}
