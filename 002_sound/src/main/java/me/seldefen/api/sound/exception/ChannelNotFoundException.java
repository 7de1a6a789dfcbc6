/*
 * Checked exception for a channel id that has no matching channel; the id is put into the message.
 */
package me.seldefen.api.sound.exception;

public class ChannelNotFoundException extends Exception {

	private static final long serialVersionUID = 7182308478738421110L;
	
	public ChannelNotFoundException(short channel) {
		super("Channel with id '" + channel + "' not found.");
	}

}
