/*
 * Checks whether a player viewing a shared view holds a given permission, answering false when the
 * view is null, the player is not a viewer, or the lookup throws.
 */
package me.seldefen.api.gui.permission;

import me.seldefen.api.gui.ui.SharedView;

import org.bukkit.entity.Player;

public class PermissionManager
{
    public static boolean isPermissioned(SharedView shared, Player client, Permission permission)
    {
        try
        {
            if (shared == null || shared.shares(client) == false) { return false; }

            PermissionedPlayer pp = shared.get(client);
            if (pp != null && pp.has(permission))
            {
                return true;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return false;
    }
}
