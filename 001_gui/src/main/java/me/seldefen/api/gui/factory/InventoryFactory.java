/*
 * Static helpers that create ownerless Bukkit inventories with a title, either by inventory type
 * or by slot count.
 */
package me.seldefen.api.gui.factory;

import org.bukkit.Bukkit;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;

public class InventoryFactory
{
    public static Inventory get(InventoryType type, String title)
    {
        return Bukkit.createInventory(null, type, title);
    }

    public static Inventory get(int size, String title)
    {
        return Bukkit.createInventory(null, size, title);
    }
}
