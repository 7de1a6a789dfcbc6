/*
 * Checked exception for an instruction line that lacks its closing semicolon; the message quotes
 * the line.
 */
package me.seldefen.api.sound.exception;

public class InstructionSyntaxException extends Exception {

	private static final long serialVersionUID = 7761233584810600249L;
	
	public InstructionSyntaxException(String line) {
		super("Instruction not closed - " + line + " ';' <- Expected semicolon");
	}

}
