/*
 * Exercises the listing GUI against the in-process server. Each test builds a Listing through the
 * helpers below, binds players with chosen permissions to its shared view, opens it, then fires
 * click events and advances scheduler ticks. It then checks what each player's top inventory shows
 * and whether ListingManager still lists the listing. Clicks are dispatched synchronously through
 * the plugin manager, so listeners have run when click returns; anything the listing defers to the
 * scheduler only appears after tick. Plugins are enabled once for the whole class, and the test
 * that disables them enables them again, since every test shares one server.
 */
package me.seldefen.api.gui;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import me.seldefen.api.gui.action.Action;
import me.seldefen.api.gui.action.BlockAction;
import me.seldefen.api.gui.action.CloseAction;
import me.seldefen.api.gui.action.MoveAction;
import me.seldefen.api.gui.action.NextAction;
import me.seldefen.api.gui.action.PreviousAction;
import me.seldefen.api.gui.action.SwitchAction;
import me.seldefen.api.gui.core.Plugin;
import me.seldefen.api.gui.link.Link;
import me.seldefen.api.gui.permission.Permission;
import me.seldefen.api.gui.permission.PermissionedPlayer;
import me.seldefen.api.gui.ui.Listing;
import me.seldefen.api.gui.ui.ListingManager;
import me.seldefen.api.gui.utilities.EventStatus;
import me.seldefen.api.gui.utilities.HandleStatus;
import me.seldefen.api.gui.utilities.InventoryHelper;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ListingTest {

    /**
     * The three permissions the tests grant; viewers given only some of them are how the tests
     * check refusals.
     */
    static final Permission[] ALL = { Permission.OPEN, Permission.CLICK, Permission.CLOSE };

    @BeforeAll
    static void enable() {
        // Runs once before all tests, so the plugin instance exists when listings register and
        // schedule work.
        Bukkit.getServer().enablePlugins();
    }

    /**
     * A null action gives a plain item, whose clicks the tests expect to go through uncancelled.
     */
    static Link link(Material material, Action action) {
        return new Link(new ItemStack(material, 1), action);
    }

    /**
     * load adds the links in order, so link i sits at content index i. On a page of size slots it
     * shows at slot i modulo size: with 11 links on 9 slots, link 10 is at slot 1 of page 1.
     */
    static Listing listing(int size, final Link... links) {
        return new Listing(size, "test") {
            public void load() {
                for (Link link : links) add(link);
            }
        };
    }

    /**
     * Tests call this before open so that open reaches every bound viewer with exactly the
     * permissions given here.
     */
    static Player viewer(Listing listing, Permission... permissions) {
        Player player = new Player("player", null);
        listing.getSharedView().bind(new PermissionedPlayer(player, permissions));
        return player;
    }

    static InventoryClickEvent click(Player player, int slot, InventoryAction action) {
        InventoryClickEvent event = new InventoryClickEvent(player.getOpenInventory(), slot, action);
        Bukkit.getServer().getPluginManager().callEvent(event);
        return event;
    }

    /**
     * Each scheduler tick runs only the tasks due on exactly that tick. A task scheduled with
     * delay 0 still waits one tick, so tick(1) is the least that lets deferred work run.
     */
    static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) Bukkit.getServer().getScheduler().tick();
    }

    /**
     * The code under test reports errors such as ListingSizeException on standard error instead of
     * throwing, so tests match the printed name. The finally restores the old stream even if the
     * runnable throws.
     */
    static String stderr(Runnable runnable) {
        PrintStream old = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true));
        try {
            runnable.run();
        } finally {
            System.setErr(old);
        }
        return out.toString();
    }

    /**
     * Returns null for an empty slot, which the tests tell apart from a slot holding an AIR item.
     */
    static Material shown(Player player, int slot) {
        ItemStack stack = player.getOpenInventory().getTopInventory().getItem(slot);
        return stack == null ? null : stack.getType();
    }

    /**
     * Disabling plugins is expected to close the listing that has closing set for both of its
     * viewers and drop it from ListingManager, while the other listing stays open for its viewer.
     */
    @Test
    void loadsAndDisablesClosingOnlyTheListingsThatSaySo() {
        assertNotNull(Plugin.getInstance());
        Listing closing = listing(9, link(Material.STONE, null));
        closing.getOptions().setClosing(true);
        Player first = viewer(closing, ALL), second = viewer(closing, ALL);
        closing.open();
        Listing staying = listing(9, link(Material.STONE, null));
        Player third = viewer(staying, ALL);
        staying.open();

        Bukkit.getServer().disablePlugins();

        assertNull(first.getOpenInventory());
        assertNull(second.getOpenInventory());
        assertFalse(ListingManager.isListed(closing));
        assertSame(staying.getRepresentator(), third.getOpenInventory().getTopInventory());
        // Later tests share the server and the plugin instance, so the enabled state must be
        // restored here.
        Bukkit.getServer().enablePlugins();
    }

    /**
     * Size 18 and a hopper of 5 slots are accepted and registered; size 10 and a null type print
     * an exception and must register nothing.
     */
    @Test
    void makesListingsBySizeAndTypeAndRefusesWrongOnes() {
        Listing bySize = listing(18, link(Material.STONE, null));
        Listing byType = new Listing(InventoryType.HOPPER, "hopper") {
            public void load() { }
        };
        assertEquals(18, bySize.getRepresentator().getSize());
        assertEquals(5, byType.getSize());
        assertEquals(5, byType.getRepresentator().getSize());
        assertTrue(ListingManager.isListed(bySize) && ListingManager.isListed(byType));

        // Counted before the refused constructions, so a listing registered in spite of its error
        // would show up as a larger list.
        int listed = ListingManager.getList().size();
        assertTrue(stderr(() -> listing(10)).contains("ListingSizeException"));
        assertTrue(stderr(() -> new Listing((InventoryType) null, "none") {
            public void load() { }
        }).contains("InventoryTypeException"));
        assertEquals(listed, ListingManager.getList().size());
    }

    /**
     * The viewer without OPEN gets no inventory at all, while both others share the one
     * representator inventory and see link 1 at slot 1.
     */
    @Test
    void opensToEveryViewerWithOpenAndRefusesTheOthers() {
        Listing listing = listing(9, link(Material.STONE, null), link(Material.PAPER, null));
        Player first = viewer(listing, ALL), second = viewer(listing, ALL);
        Player refused = viewer(listing, Permission.CLICK, Permission.CLOSE);
        listing.open();

        for (Player player : new Player[] { first, second }) {
            assertSame(listing.getRepresentator(), player.getOpenInventory().getTopInventory());
            assertEquals(Material.PAPER, shown(player, 1));
        }
        assertNull(refused.getOpenInventory());
    }

    /**
     * Page 0 holds links 0 to 8, with a next arrow at slot 0; page 1 holds link 9, a previous
     * arrow, at slot 0 and link 10 at slot 1. Calling next on the last page or previous on the
     * first must leave the page unchanged.
     */
    @Test
    void turnsPagesForEveryViewerWithinTheFirstAndLast() {
        Link[] links = new Link[11];
        links[0] = link(Material.ARROW, new NextAction());
        for (int i = 1; i < 9; i++) links[i] = link(Material.PAPER, new BlockAction());
        links[9] = link(Material.ARROW, new PreviousAction());
        links[10] = link(Material.STONE, null);
        Listing listing = listing(9, links);
        Player clicker = viewer(listing, ALL), other = viewer(listing, ALL);
        listing.open();
        assertEquals(2, listing.getPageCount());

        // The click is cancelled so the arrow stays in its slot. The page turn also reaches the
        // other viewer, who sees STONE at slot 1 of the same representator.
        assertTrue(click(clicker, 0, InventoryAction.PICKUP_ALL).isCancelled());
        assertEquals(1, listing.getPage());
        assertEquals(Material.STONE, shown(other, 1));
        assertSame(listing.getRepresentator(), other.getOpenInventory().getTopInventory());
        listing.next();
        assertEquals(1, listing.getPage());

        // Slot 0 now holds the previous arrow, so the same click goes back to page 0.
        click(clicker, 0, InventoryAction.PICKUP_ALL);
        assertEquals(0, listing.getPage());
        assertEquals(Material.PAPER, shown(other, 1));
        listing.previous();
        assertEquals(0, listing.getPage());
    }

    @Test
    void clicksFollowTheActionsStatusesAndPermissions() {
        // CANCEL keeps the item in place; UNHANDLE is expected to turn the link into AIR with no
        // action, as asserted after the click on slot 1.
        Action once = new Action() {
            public void execute() {
                setEventStatus(EventStatus.CANCEL);
                setHandleStatus(HandleStatus.UNHANDLE);
            }
        };
        Listing listing = listing(9, link(Material.PAPER, new BlockAction()), link(Material.BARRIER, once), link(Material.STONE, null), link(Material.ARROW, new NextAction()), link(Material.PAPER, null));
        Player player = viewer(listing, ALL), onlyOpen = viewer(listing, Permission.OPEN);
        listing.open();

        assertTrue(click(player, 0, InventoryAction.PICKUP_ALL).isCancelled());

        assertTrue(click(player, 1, InventoryAction.PICKUP_ALL).isCancelled());
        assertEquals(Material.AIR, listing.getContent().get(1).getStack().getType());
        assertNull(listing.getContent().get(1).getAction());
        assertEquals(Material.AIR, shown(player, 1));

        // A plain item's click goes through, and the listing copies the changed slot into its
        // content only after a tick.
        assertFalse(click(player, 2, InventoryAction.PICKUP_ALL).isCancelled());
        player.getOpenInventory().getTopInventory().setItem(2, null); // the server hands the taken item to the cursor
        tick(1);
        assertNull(listing.getContent().get(2).getStack());
        // Slot 7 lies past the last content index, yet placing there is allowed, and after a tick
        // the content holds STONE at index 7.
        assertFalse(click(player, 7, InventoryAction.PLACE_ALL).isCancelled());
        player.getOpenInventory().getTopInventory().setItem(7, new ItemStack(Material.STONE, 1)); // the server places the cursor item
        tick(1);
        assertEquals(Material.STONE, listing.getContent().get(7).getStack().getType());

        // Without CLICK the next action must not fire, so the page stays 0.
        click(onlyOpen, 3, InventoryAction.PICKUP_ALL);
        assertEquals(0, listing.getPage());

        // Shift-moves are cancelled until the options allow them; after that, an emptied slot is
        // taken into the content like any other.
        assertTrue(click(player, 4, InventoryAction.MOVE_TO_OTHER_INVENTORY).isCancelled());
        listing.getOptions().setAllowingShift(true);
        assertFalse(click(player, 4, InventoryAction.MOVE_TO_OTHER_INVENTORY).isCancelled());
        player.getOpenInventory().getTopInventory().setItem(4, null); // the server moves it to the player's inventory
        tick(1);
        assertNull(listing.getContent().get(4).getStack());
        assertFalse(InventoryHelper.isTopInventory(-999, player.getOpenInventory())); // a click outside the window
    }

    /**
     * Slot 0 moves STONE to slot 4, leaving AIR behind. Slot 1 swaps PAPER with the ARROW in slot
     * 2 and is cancelled. Slot 3 switches with slot 7, past the end of the content, so BARRIER
     * shows at 7 and index 3 is left with no action.
     */
    @Test
    void movesAndSwitchesItemsWithinThePage() {
        Listing listing = listing(9, link(Material.STONE, new MoveAction(4)), link(Material.PAPER, new SwitchAction(2)), link(Material.ARROW, null), link(Material.BARRIER, new SwitchAction(7)));
        Player player = viewer(listing, ALL);
        listing.open();

        click(player, 0, InventoryAction.PICKUP_ALL);
        assertEquals(Material.STONE, shown(player, 4));
        assertEquals(Material.AIR, shown(player, 0));

        assertTrue(click(player, 1, InventoryAction.PICKUP_ALL).isCancelled());
        assertEquals(Material.ARROW, shown(player, 1));
        assertEquals(Material.PAPER, shown(player, 2));

        assertTrue(click(player, 3, InventoryAction.PICKUP_ALL).isCancelled()); // past the end of the content
        assertEquals(Material.BARRIER, shown(player, 7));
        assertNull(listing.getContent().get(3).getAction());
    }

    /**
     * The overriding open handler counts calls and still calls super. After the listing is
     * removed, opening an unrelated inventory must leave the count at zero.
     */
    @Test
    void closingReopensForViewersWithoutCloseAndTheLastToLeaveRemovesTheListing() {
        final int[] opened = { 0 };
        Listing listing = new Listing(9, "test") {
            public void load() { add(link(Material.STONE, null)); }
            @EventHandler public void onOpen(InventoryOpenEvent event) { opened[0]++; super.onOpen(event); }
        };
        Player kept = viewer(listing, Permission.OPEN, Permission.CLICK), leaving = viewer(listing, ALL);
        listing.open();

        // Without CLOSE the close goes through, but the listing reopens for that viewer one tick
        // later.
        kept.closeInventory();
        assertNull(kept.getOpenInventory());
        tick(1);
        assertSame(listing.getRepresentator(), kept.getOpenInventory().getTopInventory());

        // A viewer with CLOSE leaves for good and is unbound; the listing stays listed while
        // another viewer remains.
        leaving.closeInventory();
        tick(1);
        assertNull(leaving.getOpenInventory());
        assertFalse(listing.getSharedView().shares(leaving));
        assertTrue(ListingManager.isListed(listing));

        // Once the last viewer is granted CLOSE and leaves, the listing is removed at once, with
        // no tick needed.
        listing.getSharedView().get(kept).grant(Permission.CLOSE);
        kept.closeInventory();
        assertFalse(ListingManager.isListed(listing));
        opened[0] = 0;
        kept.openInventory(new Inventory(9));
        assertEquals(0, opened[0]); // the removed listing no longer listens
    }

    /**
     * CloseAction closes the listing for both viewers although neither holds CLOSE; the test runs
     * two ticks before checking.
     */
    @Test
    void closeActionClosesForAllViewersEvenWithoutClose() {
        Listing listing = listing(9, link(Material.BARRIER, new CloseAction()));
        Player first = viewer(listing, Permission.OPEN, Permission.CLICK), second = viewer(listing, Permission.OPEN, Permission.CLICK);
        listing.open();

        click(first, 0, InventoryAction.PICKUP_ALL);
        tick(2);

        assertNull(first.getOpenInventory());
        assertNull(second.getOpenInventory());
        assertFalse(ListingManager.isListed(listing));
    }

    /**
     * Edits made after open show in the open inventory without a tick. Setting index 5 with only 3
     * items fills indexes 3 and 4 with AIR carrying BlockAction. Removing index 0 shifts the rest
     * down one, so PAPER moves to slot 0 and slot 5 becomes empty, null rather than AIR.
     */
    @Test
    void editsShowAtOnceAndSetPastTheEndPadsWithBlockedAir() {
        Listing listing = listing(9, link(Material.STONE, null), link(Material.PAPER, null));
        Player player = viewer(listing, ALL);
        listing.open();
        Inventory shown = player.getOpenInventory().getTopInventory();

        listing.add(link(Material.ARROW, null));
        assertEquals(Material.ARROW, shown.getItem(2).getType());
        listing.set(5, link(Material.BARRIER, null));
        assertEquals(Material.BARRIER, shown.getItem(5).getType());
        assertEquals(Material.AIR, shown.getItem(3).getType());
        assertTrue(listing.getContent().get(4).getAction() instanceof BlockAction);
        listing.remove(0);
        assertEquals(Material.PAPER, shown.getItem(0).getType());
        assertNull(shown.getItem(5));
    }
}
