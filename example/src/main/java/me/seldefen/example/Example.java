/*
 * Runs a scripted session against both APIs. After the plug-ins are enabled, two players are bound
 * to one listing, and Alice clicks its first slot twice, with scheduler ticks after each click. A
 * sound track is then played to both players. After each listing step it prints the page and every
 * player's top inventory, and at the end it prints each player's recorded sounds.
 */
package me.seldefen.example;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import me.seldefen.api.gui.action.BlockAction;
import me.seldefen.api.gui.action.CloseAction;
import me.seldefen.api.gui.action.NextAction;
import me.seldefen.api.gui.link.Link;
import me.seldefen.api.gui.permission.Permission;
import me.seldefen.api.gui.permission.PermissionedPlayer;
import me.seldefen.api.gui.ui.Listing;
import me.seldefen.api.gui.ui.ListingManager;
import me.seldefen.api.sound.sfx.Instructor;
import me.seldefen.api.sound.sfx.SoundManager;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

// The host's part on the stand-in server in stubs/: loads both plug-ins, then uses each API as another plug-in would.
public class Example {

    public static void main(String[] args) {
        Server server = Bukkit.getServer();
        server.enablePlugins();
        World world = new World("world");
        List<Player> players = Arrays.asList(new Player("Alice", new Location(world, 0, 64, 0)), new Player("Bob", new Location(world, 4, 64, 4)));

        // A listing of 9 slots with 11 links: next, 8 blocked papers; on page 2 close and a stone that can be taken.
        Listing listing = new Listing(9, "Example") {
            public void load() {
                add(new Link(new ItemStack(Material.ARROW, 1), new NextAction()));
                // Amounts 1 to 8 make each paper distinct in the printed output, for example
                // PAPERx3 for the third one.
                for (int i = 1; i <= 8; i++) add(new Link(new ItemStack(Material.PAPER, i), new BlockAction()));
                add(new Link(new ItemStack(Material.BARRIER, 1), new CloseAction()));
                add(new Link(new ItemStack(Material.STONE, 1), null));
            }
        };
        // Both players are bound to the listing's shared view before the single open call, each
        // with open, click and close permissions.
        for (Player player : players) listing.getSharedView().bind(new PermissionedPlayer(player, Permission.OPEN, Permission.CLICK, Permission.CLOSE));
        listing.open();
        show("opened", listing, players);

        // With 9 slots, page 1 holds the arrow and eight papers, and page 2 starts at the 10th
        // link. So the second click on slot 0 below hits the barrier.
        click(players.get(0), 0);
        server.getScheduler().tick();
        show("Alice clicked next", listing, players);

        click(players.get(0), 0);
        server.getScheduler().tick();
        server.getScheduler().tick();
        show("Alice clicked close", listing, players);
        System.out.println("listing still listed: " + ListingManager.isListed(listing));

        // The track file is the first argument if given, otherwise example/track.txt relative to
        // the working directory.
        SoundManager manager = new SoundManager(new Instructor(new File(args.length > 0 ? args[0] : "example/track.txt")), players);
        manager.start();
        // The loop runs from 0 to the duration plus 1 inclusive, so it runs duration + 2 ticks; a
        // duration of 10 gives 12 ticks.
        for (int i = 0; i <= manager.getDuration() + 1; i++) server.getScheduler().tick();
        for (Player player : players) System.out.println(player.getName() + " heard " + player.getSounds());

        server.disablePlugins();
    }

    /**
     * Fires a PICKUP_ALL click on a raw slot through the plugin manager, so the plug-ins'
     * listeners receive it. The player must have an inventory open, because the event reads the
     * clicker from that view.
     */
    private static void click(Player player, int slot) {
        Bukkit.getServer().getPluginManager().callEvent(new InventoryClickEvent(player.getOpenInventory(), slot, InventoryAction.PICKUP_ALL));
    }

    private static void show(String step, Listing listing, List<Player> players) {
        // getPage counts from 0, so the first page prints as "page 1".
        System.out.println("== " + step + " (page " + (listing.getPage() + 1) + " of " + listing.getPageCount() + ")");
        for (Player player : players) {
            InventoryView view = player.getOpenInventory();
            StringBuilder line = new StringBuilder(player.getName() + " sees");
            // An empty slot prints as "-", and a filled one as type x amount, for example ARROWx1.
            if (view == null) line.append(" nothing open");
            else for (ItemStack stack : view.getTopInventory().getContents()) line.append(" ").append(stack == null ? "-" : stack.getType() + "x" + stack.getAmount());
            System.out.println(line);
        }
    }
}
