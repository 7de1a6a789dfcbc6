/*
 * Pairs a player with a list of granted permissions; grant and withdraw keep that list free of
 * duplicates, and equality depends only on the player, so two entries for one player compare equal
 * whatever their permissions.
 */
package me.seldefen.api.gui.permission;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class PermissionedPlayer
{
    private Player client;

    /**
     * Duplicates are kept out only while changes go through grant.
     */
    private List<Permission> permissions;

    // <------------------------------->

    public PermissionedPlayer(Player client, Permission ...permissions)
    {
        this.client = client;
        this.permissions = new ArrayList<>();

        // Repeated arguments are stored once, e.g. CLICK, CLICK, OPEN yields [CLICK, OPEN].
        for (Permission p : permissions)
        {
            grant(p);
        }
    }

    // <------------------------------->

    public Player getClient()
    {
        return client;
    }

    public List<Permission> getPermissions()
    {
        // Returns the field itself, so changes made through it bypass the duplicate check in
        // grant.
        return permissions;
    }

    // <------------------------------->

    public void grant(Permission permission)
    {
        if (has(permission) == false)
        {
            getPermissions().add(permission);
        }
    }

    public void withdraw(Permission permission)
    {
        // Since grant stores a single copy, one remove clears the permission.
        if (has(permission))
        {
            getPermissions().remove(permission);
        }
    }

    // <------------------------------->

    public boolean has(Permission permission)
    {
        try
        {
            for (Permission p : getPermissions())
            {
                if (p.equals(permission))
                {
                    return true;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return false;
    }

    // <------------------------------->

    @Override
    public boolean equals(Object object)
    {
        try
        {
            if (object instanceof PermissionedPlayer == false)
            {
                return false;
            }

            PermissionedPlayer pp = (PermissionedPlayer) object;
            // A null client throws here; the exception is caught and the result is false.
            if (getClient().equals(pp.getClient()) == false) { return false; }

            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return false;
    }
}
