package me.seldefen.api.gui.utilities;

public enum EventStatus {
	GO,
	CANCEL;

	/**
	 * This tells if the Event must be cancelled
	 * 
	 * @param status the status to check
	 * @return true only if status is CANCEL
	 */
	public static boolean parse(EventStatus status) {
		try {
			if (status == null) {
				return false;
			}
			if (status.equals(GO)) {
				return false;
			}
			if (status.equals(CANCEL)) {
				return true;
			}
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
