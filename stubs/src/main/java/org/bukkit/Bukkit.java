// Stand-in for Bukkit (the Bukkit API and server are served by no registry here): not the real one.
package org.bukkit;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public final class Bukkit {

    private static final Server server = new Server();

    public static Server getServer() {
        return server;
    }

    public static Inventory createInventory(InventoryHolder owner, InventoryType type, String title) {
        return new Inventory(type.getDefaultSize());
    }

    public static Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new Inventory(size);
    }
}
