package me.seldefen.api.gui.utilities;

/**
 * This define if need to handle
 */
public enum HandleStatus {
	UNHANDLE,
	HANDLE;

	/**
	 * This tells if Status requires handling
	 * 
	 * @param status the status to check
	 * @return false only if status is UNHANDLE
	 */
	public static boolean handle(HandleStatus status) {
		try {
			if (status == null) {
				return true;
			}
			else if (status.equals(UNHANDLE)) {
				return false;
			}
			else if (status.equals(HANDLE)) {
				return true;
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return true;
		}
	}
}
