/*
 * Checked exception reporting an invalid argument count, with the count put into its message.
 */
package me.seldefen.api.sound.exception;

public class InstructionArgumentLengthException extends Exception {

	private static final long serialVersionUID = 2457059814395847538L;
	
	public InstructionArgumentLengthException(int length) {
		super("Invalid argument lenght (" + length + ")");
	}

}
