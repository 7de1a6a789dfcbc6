/*
 * Parses one line of a sound script into a typed command with its numeric and sound arguments. The
 * constructor resets every field to a default and then runs parse, which strips the terminating
 * semicolon, splits the rest on single spaces, picks the type from the first word and fills only
 * the fields that type uses through the small parse helpers. Parse failures are printed and
 * swallowed, so a bad line still yields an object whose unread fields keep their defaults.
 */
package me.seldefen.api.sound.sfx;

import me.seldefen.api.sound.exception.InstructionArgumentException;
import me.seldefen.api.sound.exception.InstructionArgumentLengthException;
import me.seldefen.api.sound.exception.InstructionSyntaxException;
import me.seldefen.api.sound.utilities.Utilities;

public class Instruction {
    
	/**
	 * Text of the line up to, not including, its last semicolon; the arguments are split from
	 * this.
	 */
	private String instruction;
	private InstructionType type;
    private short amount;
    private short channel;
    private String sound;
    private float volume;
    private float pitch;
	/**
	 * Point in time the command applies to, read from the last argument of PLAY, MUTE, UNMUTE,
	 * STOP_LOOP and BREAK and from argument[5] of START_LOOP.
	 */
	private int tick;
    /**
     * Holds the TIME value as well as a loop's duration, since TIME has no field of its own.
     */
    private int duration;
    private int delay;
	
    // INIT <NUMBER>;
    // TIME <NUMBER>;
	// PLAY <CHANNEL> <SOUND> <VOLUME> <PITCH> <TIME>;
	// START_LOOP <CHANNEL> <SOUND> <VOLUME> <PITCH> <TIME> <DURATION> <DELAY>;
    // MUTE <CHANNEL> <TIME>;
	// UNMUTE <CHANNEL> <TIME>;
	// STOP_LOOP <CHANNEL> <TIME>;
	// BREAK <TIME>;
    
    public Instruction(String line) {
    	// These defaults are what a caller sees for any field the line does not set or fails to
    	// parse, e.g. channel 0 and sound "" for a BREAK.
    	this.instruction = "";
    	this.type = InstructionType.UNKNOWN;
    	this.amount = 0;
    	this.channel = 0;
    	this.sound = "";
    	this.volume = 0;
    	this.pitch = 0;
    	this.tick = 0;
    	this.duration = 0;
    	this.delay = 0;
        parse(line);
    }

	public String getInstruction() {
		return instruction;
	}

	public InstructionType getType() {
		return type;
	}

	public short getAmount() {
		return amount;
	}

	public short getChannelID() {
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

	public int getTick() {
		return tick;
	}

	public int getDuration() {
		return duration;
	}

	public int getDelay() {
		return delay;
	}
	
	private void parse(String line) {
		try {
			if (line == null) return;
			// Spaces are ignored only for this test, so "BREAK 5 ;" passes; a null line returns
			// early and leaves the type UNKNOWN, and an empty one throws here.
			if (!line.replaceAll(" ", "").endsWith(";")) throw new InstructionSyntaxException(line);
			
			// Cutting at the last semicolon keeps any earlier ones inside the text; for "BREAK 5
			// ;" this leaves "BREAK 5 ", whose trailing empty token split drops.
			this.instruction = line.substring(0, line.lastIndexOf(";"));
			// Splitting on one space means doubled or leading spaces yield empty tokens, which
			// change the count and fail the length checks below, or give a first word of "" that
			// matches no type.
			String[] argument = getArguments();
			
    	    // Keywords match ignoring case, so "play" and "PLAY" both select PLAY.
    	    if (argument[0].equalsIgnoreCase(InstructionType.INIT.getSignal())) {
    	    	this.type = InstructionType.INIT;
    	    } else if (argument[0].equalsIgnoreCase(InstructionType.TIME.getSignal())) {
    	    	this.type = InstructionType.TIME;
    	    } else if (argument[0].equalsIgnoreCase(InstructionType.START_LOOP.getSignal())) {
        	    this.type = InstructionType.START_LOOP;
    	    } else if (argument[0].equalsIgnoreCase(InstructionType.PLAY.getSignal())) {
        	    this.type = InstructionType.PLAY;
    	    } else if (argument[0].equalsIgnoreCase(InstructionType.MUTE.getSignal())) {
    	    	this.type = InstructionType.MUTE;
    	    } else if (argument[0].equalsIgnoreCase(InstructionType.UNMUTE.getSignal())) {
				this.type = InstructionType.UNMUTE;
				} else if (argument[0].equalsIgnoreCase(InstructionType.STOP_LOOP.getSignal())) {
				this.type = InstructionType.STOP_LOOP;
	    	} else if (argument[0].equalsIgnoreCase(InstructionType.BREAK.getSignal())) {
    	    	this.type = InstructionType.BREAK;
    	    } else {
    	    	this.type = InstructionType.UNKNOWN;
			}
    	    
			// The type is already stored when a length check throws, so a wrong-length line keeps
			// its type with default fields. Only one of these blocks runs because the type holds a
			// single value.
			if (getType().equals(InstructionType.INIT)) {
				if (argument.length != 2) throw new InstructionArgumentLengthException(argument.length);
				this.amount = parseAmount(line, argument[1]);
				
	    	} if (getType().equals(InstructionType.TIME)) {
				if (argument.length != 2) throw new InstructionArgumentLengthException(argument.length);
				this.duration = parseDuration(line, argument[1]);
				
			} if (getType().equals(InstructionType.PLAY)) {
				// Example: "PLAY CHANNEL3 step 0.5 1.2 40;" splits into six tokens, giving channel
				// 3, sound "step", volume 0.5, pitch 1.2 and tick 40.
				if (argument.length != 6) throw new InstructionArgumentLengthException(argument.length);
				this.channel = parseID(line, argument[1]);
				this.sound = argument[2];
				this.volume = parseVolume(line, argument[3]);
				this.pitch = parsePitch(line, argument[4]);
				this.tick = parseTick(line, argument[5]);
				
			} if (getType().equals(InstructionType.START_LOOP)) {
				// START_LOOP takes the PLAY arguments followed by duration and delay, eight tokens
				// in all.
				if (argument.length != 8) throw new InstructionArgumentLengthException(argument.length);
				this.channel = parseID(line, argument[1]);
				this.sound = argument[2];
				this.volume = parseVolume(line, argument[3]);
				this.pitch = parsePitch(line, argument[4]);
				this.tick = parseTick(line, argument[5]);
				this.duration = parseDuration(line, argument[6]);
				this.delay = parseDelay(line, argument[7]);
				
			} if (getType().equals(InstructionType.MUTE)) {
				if (argument.length != 3) throw new InstructionArgumentLengthException(argument.length);
				this.channel = parseID(line, argument[1]);
				this.tick = parseTick(line, argument[2]);
				
			} if (getType().equals(InstructionType.UNMUTE)) {
				if (argument.length != 3) throw new InstructionArgumentLengthException(argument.length);
				this.channel = parseID(line, argument[1]);
				this.tick = parseTick(line, argument[2]);
				
			} if (getType().equals(InstructionType.STOP_LOOP)) {
				if (argument.length != 3) throw new InstructionArgumentLengthException(argument.length);
				this.channel = parseID(line, argument[1]);
				this.tick = parseTick(line, argument[2]);
				
			} if (getType().equals(InstructionType.BREAK)) {
				if (argument.length != 2) throw new InstructionArgumentLengthException(argument.length);
				this.tick = parseTick(line, argument[1]);
				
			}
			
		} catch (Exception exception) {
			// Errors are only printed; a caller learns the line failed only through the type and
			// field values left behind.
			exception.printStackTrace();
		}
	}
	
	/**
	 * The helpers below share this pattern: they return 0 both for null input and for text the
	 * utility check rejects, after printing the error, so a 0 result cannot be told apart from a
	 * failed value.
	 */
	private int parseDelay(String line, String argument) {
		try {
			if (line == null || argument == null) return 0;
			if (!Utilities.isInteger(argument)) throw new InstructionArgumentException(line, argument);
			return Utilities.parseInteger(argument);
			
		} catch (Exception exception) {
			exception.printStackTrace();
			return 0;
		}
	}

	private int parseTick(String line, String argument) {
		try {
			if (line == null || argument == null) return 0;
			if (!Utilities.isInteger(argument)) throw new InstructionArgumentException(line, argument);
			return Utilities.parseInteger(argument);
			
		} catch (Exception exception) {
			exception.printStackTrace();
			return 0;
		}
	}

	private float parsePitch(String line, String argument) {
		try {
			if (line == null || argument == null) return 0;
			if (!Utilities.isFloat(argument)) throw new InstructionArgumentException(line, argument);
			return Utilities.parseFloat(argument);
			
		} catch (Exception exception) {
			exception.printStackTrace();
			return 0;
		}
	}

	private float parseVolume(String line, String argument) {
		try {
			if (line == null || argument == null) return 0;
			if (!Utilities.isFloat(argument)) throw new InstructionArgumentException(line, argument);
			return Utilities.parseFloat(argument);
			
		} catch (Exception exception) {
			exception.printStackTrace();
			return 0;
		}
	}
    
	private int parseDuration(String line, String argument) {
		try {
			if (line == null || argument == null) return 0;
			if (!Utilities.isInteger(argument)) throw new InstructionArgumentException(line, argument);
			return Utilities.parseInteger(argument);
			
		} catch (Exception exception) {
			exception.printStackTrace();
			return 0;
		}
	}

	private short parseAmount(String line, String argument) {
		try {
			if (line == null || argument == null) return 0;
			if (!Utilities.isShort(argument)) throw new InstructionArgumentException(line, argument);
			
			short amount = Utilities.parseShort(argument);
			// Negative counts are clamped, so "INIT -4;" gives amount 0.
			return amount >= 0 ? amount : 0;
		
		} catch (Exception exception) {
			exception.printStackTrace();
			return 0;
		}
	}

	private short parseID(String line, String argument) {
		try {
			if (line == null || argument == null) return 0;
			// The prefix test is case-sensitive, unlike the keyword match, and at least one
			// character must follow it, so "CHANNEL" alone and "channel2" are both rejected.
			if (!argument.startsWith("CHANNEL") || argument.length() < "CHANNEL".length() + 1) throw new InstructionArgumentException(line, argument);
			
			// For "CHANNEL12" this takes "12", which must then pass the short check to become ID
			// 12.
			String id = argument.substring("CHANNEL".length(), argument.length());
			if (!Utilities.isShort(id)) throw new InstructionArgumentException(line, argument);
			return Utilities.parseShort(id);
			
		} catch (Exception exception) {
			exception.printStackTrace();
			return 0;
		}
	}
	
	private String[] getArguments() {
		if (getInstruction() != null) {
 	        // split(" ") discards trailing empty strings, so the array length counts the keyword
 	        // plus its arguments.
 	        return getInstruction().split(" ");
		}
		
        return new String[] {};
	}
}
