package me.seldefen.api.gui.utilities;

import org.bukkit.inventory.InventoryView;

public class InventoryHelper {
	/**
	 * This tells if is Top Inventory or Bottom Inventory
	 * 
	 * @param slot the raw slot
	 * @param view the inventory view
	 * @return true if is Top Inventory
	 */
	public static boolean isTopInventory(int slot, InventoryView view) {
		try {
			if (view == null) {
				return false;
			}
			// Raw slots number the top inventory first, so only 0 to size-1 are top; negatives
			// return false.
			if (slot >= 0 && slot < view.getTopInventory().getSize()) {
				return true;
			}
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
