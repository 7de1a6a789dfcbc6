// Stand-in for Bukkit (the Bukkit API and server are served by no registry here): not the real one.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class Player {

    private final String name;
    private final Location location;
    private final List<String> sounds = new ArrayList<>();
    private InventoryView open;

    public Player(String name, Location location) {
        this.name = name;
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public Location getLocation() {
        return location;
    }

    public InventoryView getOpenInventory() {
        return open;
    }

    /**
     * Returns nothing here, whereas Bukkit's openInventory returns the opened InventoryView.
     */
    public void openInventory(Inventory inventory) {
        closeInventory();
        InventoryOpenEvent event = new InventoryOpenEvent(new InventoryView(inventory, this));
        Bukkit.getServer().getPluginManager().callEvent(event);
        if (!event.isCancelled()) open = event.getView();
    }

    public void closeInventory() {
        if (open == null) return;
        Bukkit.getServer().getPluginManager().callEvent(new InventoryCloseEvent(open));
        open = null;
    }

    /**
     * Unlike Bukkit, which sends the sound to this player's client, this stub only records it for
     * getSounds.
     */
    public void playSound(Location location, String sound, float volume, float pitch) {
        sounds.add(sound + " " + volume + " " + pitch);
    }

    // Host part: every sound this player heard, in order, as "<sound> <volume> <pitch>".
    public List<String> getSounds() {
        return sounds;
    }
}
