// Stand-in for Bukkit (the Bukkit API and server are served by no registry here): not the real one.
package org.bukkit.event.inventory;

public enum InventoryAction {
    PICKUP_ALL, PLACE_ALL, MOVE_TO_OTHER_INVENTORY
}
