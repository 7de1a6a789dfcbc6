// Stand-in for Bukkit (the Bukkit API and server are served by no registry here): not the real one.
package org.bukkit.event.inventory;

public enum InventoryType {
    CHEST(27), DISPENSER(9), HOPPER(5);

    private final int size;

    InventoryType(int size) {
        this.size = size;
    }

    public int getDefaultSize() {
        return size;
    }
}
