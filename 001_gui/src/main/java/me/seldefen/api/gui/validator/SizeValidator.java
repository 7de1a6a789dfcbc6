package me.seldefen.api.gui.validator;

public class SizeValidator {
	
	/**
	 * This tells if Size is valid
	 * 
	 * @param size the inventory size
	 * @return true if size is a positive multiple of 9 or exactly 5
	 */
	public static boolean isValid(int size) {
		if ( size <= 0 )
			return false;
		if (size%9 != 0 && size != 5)
			return false;
		return true;
	}
}
