/*
 * Lists the instruction kinds a script line can hold, each paired with a signal string equal to
 * its constant name.
 */
package me.seldefen.api.sound.sfx;

public enum InstructionType {

	INIT("INIT"),
	TIME("TIME"),
	PLAY("PLAY"),
	START_LOOP("START_LOOP"),		
	MUTE("MUTE"),
	UNMUTE("UNMUTE"),
	STOP_LOOP("STOP_LOOP"),
	BREAK("BREAK"),
	UNKNOWN("UNKNOWN");

	private String signal;
	
	InstructionType(String signal) {
		this.signal = signal;
	}

	public String getSignal() {
		return signal;
	}
	
}
