/*
 * Checked exception for a sound script file that cannot be found.
 */
package me.seldefen.api.sound.exception;

import java.io.File;

public class SoundFileNotFoundException extends Exception {
	
	private static final long serialVersionUID = 2457059814395847538L;
	
	public SoundFileNotFoundException(File file) {
		// A null file is reported as NULL instead of a path, so building the message cannot fail
		// on null.
		super("File not found at path '" + (file == null ? "NULL" : file.getAbsolutePath()) + "'.");
	}

}
