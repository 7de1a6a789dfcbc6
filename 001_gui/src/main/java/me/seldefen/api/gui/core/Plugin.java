/*
 * Plugin entry point: onEnable records the instance that getInstance returns, and onDisable closes
 * the inventory of each viewer of every shared listing whose options ask for closing.
 */
package me.seldefen.api.gui.core;

import java.util.ArrayList;

import me.seldefen.api.gui.permission.PermissionedPlayer;
import me.seldefen.api.gui.ui.Listing;
import me.seldefen.api.gui.ui.ListingManager;
import me.seldefen.api.gui.ui.SharedView;

import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class Plugin extends JavaPlugin implements Listener
{
    private static Plugin instance;

    // <------------------------------->

    @Override
    public void onEnable()
    {
        System.out.println("Enabling GUI-API");
        instance = this;
    }

    @Override
    public void onDisable()
    {
        // Copies of the manager's list and the viewer list are iterated, so the loops are not
        // disturbed if either changes while inventories close.
        for (SharedView sv : new ArrayList<>(ListingManager.getList()))
        {
            Listing list = sv.getListing();
            if (list.getOptions().isClosing())
            {
                for (PermissionedPlayer pp : new ArrayList<>(sv.getViewers()))
                {
                    Player p = pp.getClient();
                    p.closeInventory();
                }
            }
        }
    }

    // <------------------------------->

    public static Plugin getInstance()
    {
        // Null until onEnable has run.
        return instance;
    }
}
