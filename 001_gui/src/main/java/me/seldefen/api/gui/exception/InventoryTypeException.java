/*
 * Checked exception reporting an unsupported inventory type, with the rejected type in its
 * message.
 */
package me.seldefen.api.gui.exception;

import org.bukkit.event.inventory.InventoryType;

public class InventoryTypeException extends Exception
{
    private static final long serialVersionUID = 525656580421833109L;

    public InventoryTypeException(InventoryType type)
    {
        super("Not supporting inventory type '" + type + "'");
    }
}
