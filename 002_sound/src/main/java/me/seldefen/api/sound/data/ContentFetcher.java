/*
 * Reads a file's lines as UTF-8. On any failure it prints the stack trace and returns an empty
 * list.
 */
package me.seldefen.api.sound.data;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class ContentFetcher {

	public static List<String> getContent(File file) {
		try {
			return Files.readAllLines(file.toPath());
			
		} catch (Exception exception) {
			exception.printStackTrace();
			return new ArrayList<String>();
		}
	}

}
