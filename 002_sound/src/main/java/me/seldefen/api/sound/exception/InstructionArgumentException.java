/*
 * Checked exception for an argument that fails validation, naming both the argument and the
 * instruction line it appeared in.
 */
package me.seldefen.api.sound.exception;

public class InstructionArgumentException extends Exception {

	private static final long serialVersionUID = 2584959852968613781L;

	public InstructionArgumentException(String line, String argument) {
		super("Argument '" + argument + "' in line '" + line + "' is invalid.");
	}

}
