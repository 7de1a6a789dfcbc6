/*
 * Checks and parses numbers held in strings, and copies players into a list. Each isX method tries
 * the matching parse and returns false if it throws, which covers null and out-of-range input such
 * as "40000" for a short. Each parseX method throws instead.
 */
package me.seldefen.api.sound.utilities;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.entity.Player;

public class Utilities {

	public static boolean isShort(String value) {
		try {
			Short.parseShort(value);
			return true;
			
		} catch (Exception exception) {
			return false;
		}
	}

	public static short parseShort(String value) {
		return Short.parseShort(value);
	}

	public static boolean isInteger(String value) {
		try {
			Integer.parseInt(value);
			return true;
			
		} catch (Exception exception) {
			return false;
		}
	}

	public static int parseInteger(String value) {
		return Integer.parseInt(value);
	}

	/**
	 * Accepts anything Float.parseFloat does, such as "NaN", "Infinity" or "2.5f", so these also
	 * count as floats.
	 */
	public static boolean isFloat(String value) {
		try {
			Float.parseFloat(value);
			return true;
			
		} catch (Exception exception) {
			return false;
		}
	}

	public static float parseFloat(String value) {
		return Float.parseFloat(value);
	}

	public static List<Player> toList(Collection<? extends Player> players) {
		return new ArrayList<Player>(players);
	}

}
