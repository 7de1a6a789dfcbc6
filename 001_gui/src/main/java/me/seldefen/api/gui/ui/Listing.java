/*
 * Shows an abstract, paged inventory GUI whose items come from a Content list of Links, with one
 * shared Bukkit inventory for every viewer. Construction registers a SharedView with
 * ListingManager, builds the inventory, lets the subclass fill it through load(), computes the
 * page count and registers the object as an event listener. Each change to the content recomputes
 * the page count and redraws the current page for all bound viewers. The click, close and open
 * handlers enforce per-view permissions, run link actions, copy item moves back into the content,
 * and tear the listing down once its last viewer leaves.
 */
package me.seldefen.api.gui.ui;

import java.util.List;

import me.seldefen.api.gui.action.Action;
import me.seldefen.api.gui.content.Content;
import me.seldefen.api.gui.core.Plugin;
import me.seldefen.api.gui.exception.InventoryTypeException;
import me.seldefen.api.gui.exception.ListingSizeException;
import me.seldefen.api.gui.factory.InventoryFactory;
import me.seldefen.api.gui.link.Link;
import me.seldefen.api.gui.permission.Permission;
import me.seldefen.api.gui.permission.PermissionManager;
import me.seldefen.api.gui.utilities.EventStatus;
import me.seldefen.api.gui.utilities.HandleStatus;
import me.seldefen.api.gui.utilities.InventoryHelper;
import me.seldefen.api.gui.utilities.Utilities;
import me.seldefen.api.gui.validator.SizeValidator;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public abstract class Listing implements Listener {

	private String title;
	/**
	 * One inventory is shared by every viewer, so a redraw through open() changes what all of them
	 * see at once.
	 */
	private Inventory representator;
	private Content content;
	
	private int size;
	private int page;
	/**
	 * Number of pages, kept at 1 or more by Processing.process; next() stops at count - 1.
	 */
	private int count;
	
	private Options options;
	
	/**
	 * Set just before a redraw and cleared after the viewers have reopened the inventory, so
	 * onClose ignores the close events caused by reopening.
	 */
	private boolean reopening;
	/**
	 * True only while close() is closing viewers, so onClose lets them leave even without the
	 * CLOSE permission.
	 */
	private boolean forced;

	public Listing(InventoryType type, String title) {
		try {
			if (type == null) { throw new InventoryTypeException(type); }
			this.title = title;
			ListingManager.getList().add(new SharedView(this));
			this.representator = InventoryFactory.get(type, title);
			this.content = new Content();
			// load() runs while size is still 0, so during it getSize() returns 0 and the page
			// count is only final after the process call below.
			load();
			this.size = type.getDefaultSize();
			this.page = 0;
			this.count = 0;
			// Recomputed here because load() may already have added links.
			Processing.process(this);
			this.options = new Options();
			reopening = false;
			forced = false;
			// Registering the listener last means the event handlers only start once the fields
			// above are set.
			Bukkit.getServer().getPluginManager().registerEvents(this, Plugin.getInstance());
		} catch (Exception e) { e.printStackTrace();
	} }
	
	public Listing(int size, String title) {
		try {
			if(!SizeValidator.isValid(size)) { throw new ListingSizeException(size);	}
			this.title = title;
			ListingManager.getList().add(new SharedView(this));
			this.representator = InventoryFactory.get(size, title);
			this.content = new Content();
			load();
			this.size = size;
			this.page = 0;
			this.count = 0;
			Processing.process(this);
			this.options = new Options();
			reopening = false;
			forced = false;
			Bukkit.getServer().getPluginManager().registerEvents(this, Plugin.getInstance());
		} catch (Exception e) {	e.printStackTrace(); } }
	
	public SharedView getSharedView() { return ListingManager.get(this); }
	
	public String getTitle() { return title; }
	
	public Inventory getRepresentator() { return representator; }
	
	public Content getContent() { return content; }
	
	public int getSize() { return size; }
	
	public int getPage() { return page; }
	
	/**
	 * The page is not range-checked here; next() and previous() do that bound check before calling
	 * this.
	 */
	public void setPage(int page) {
		try {
			this.page = page;
			reopening = true;
			open();
		} catch (Exception e) { e.printStackTrace();
	} }
	
	public int getPageCount() { return count; }
	
	public Options getOptions() { return options; }
	
	public void add(Link link) {
		try {
			getContent().add(link);
			// The action gets this listing before the redraw, so it can refer back to the GUI that
			// holds its link.
			if(link.getAction() != null) { link.getAction().load(this);	}
			Processing.process(this);
			reopening = true;
			open();
		} catch (Exception e) { e.printStackTrace();
	} }
	
	public void set(int index, Link link) {
		try {
			getContent().set(index, link);
			if(link.getAction() != null) {
				link.getAction().load(this); }
			Processing.process(this);
			reopening = true;
			open();
		} catch (Exception e) {	e.printStackTrace(); } }
	
	public void remove(int index) {
		try {
			getContent().remove(index);
			Processing.process(this);
			reopening = true;
			open();
		} catch (Exception e) {	e.printStackTrace(); } }
	
	public void remove(Link link) {
		try {
			getContent().remove(link);
			Processing.process(this);
			reopening = true;
			open();
		} catch (Exception e) { e.printStackTrace();
	} }
	
	public Link getLink(int slot) {
		try {
			if(slot < 0) { return null; }
			// Content is one flat list cut into pages of size slots; for example, page 2, size 27
			// and slot 5 give index 59, and the result is null when the content has 59 or fewer
			// entries.
			int index = ((getPage() * getSize()) + slot);
			if((getContent().size() - 1) < index) { return null; }
			return getContent().get(index);
			}
		catch (Exception e) {
			e.printStackTrace();
			return null; } }
	
	public void next() { 
		try {
			// With a page count of 3 this advances only from pages 0 and 1.
			if(getPage() < (getPageCount() - 1)) { setPage(getPage() + 1); }
		} catch (Exception e) { e.printStackTrace();
	} }
	
	public void previous() {
		try {
			if(getPage() > 0) { setPage(getPage() - 1); }
		} catch (Exception e) {	e.printStackTrace(); } }
	
	public abstract void load();
	
	/**
	 * Copying is put off to a later tick so the inventory already holds the result of the click
	 * when its contents are read.
	 */
	public void update(Inventory inventory) {
		try {
			final Listing instance = this;
			Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Plugin.getInstance(), new Runnable() {
				public void run() {
					ItemStack[] content = inventory.getContents();
					// The top inventory's slots are written back into the content starting at the
					// first index of the current page.
					instance.update(content, getPage() * getSize()); } }, 0L);	
		} catch (Exception e) { e.printStackTrace(); } }
	
	public void update(ItemStack[] content, int start) {
		getContent().update(start, content); }
	
	public void open() {
		open(Utilities.parse(getSharedView().getViewers())); }
	
	public void open(Player...viewers) {
		open(Utilities.parse(viewers)); }
	
	public void open(List<Player> viewers) {
		try {
			getRepresentator().clear();
			for (int i = 0; i < getSize(); i++) {
				int index = i + (getPage() * getSize());
				// Slots past the end of the content stay empty, because the inventory was cleared
				// above.
				if(index <= (getContent().size() - 1)) {
					Link link = getContent().get(index);
					ItemStack stack = link.getStack();
					getRepresentator().setItem(i, stack);	} }
			for (Player client : viewers) { client.openInventory(getRepresentator()); }
			// Cleared only after every viewer has reopened, so each close event fired during the
			// loop still sees reopening as true.
			reopening = false;
		} catch (Exception e) {	e.printStackTrace(); } }

	public void close() {
		close(Utilities.parse(getSharedView().getViewers())); }
	
	public void close(Player...viewers) {
		close(Utilities.parse(viewers)); }
	
	public void close(List<Player> viewers) {
		try {
			final Listing instance = this;
			Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Plugin.getInstance(), new Runnable() {
				public void run() {
					// closeInventory fires the close event while forced is still true, so onClose
					// unbinds these viewers even without the CLOSE permission.
					instance.forced = true;
					for (Player client : viewers) { client.closeInventory(); }
					instance.forced = false; } }, 1L);	
		} catch (Exception e) { e.printStackTrace(); } }
	
	public void annihilate() {
		try {
			ListingManager.getList().remove(getSharedView());
			HandlerList.unregisterAll(this);
		} catch (Exception e) {
			e.printStackTrace(); } }
	
	@EventHandler
	public void onClick(InventoryClickEvent event) {
		try {
			// Variable Data
			Player client = (Player) event.getWhoClicked();
			Inventory inventory = event.getView().getTopInventory();
			int raw = event.getRawSlot();
			// Every listing receives every click, so only clicks on this listing's own inventory
			// are handled.
			if(inventory.equals(getRepresentator())) {
				if(PermissionManager.isPermissioned(getSharedView(), client, Permission.CLICK)) {
					if(!event.getAction().equals(InventoryAction.MOVE_TO_OTHER_INVENTORY)) {
						Link link = getLink(raw);
						// Raw slots below size are in the top inventory; when the link has an
						// action it runs, and the action's event status decides whether the click
						// is cancelled.
						if((raw < getSize()) && (link != null)) {
							if(link.getAction() != null) {
								link.execute();
								event.setCancelled(EventStatus.parse(link.getAction().getEventStatus()));
								// When the handle status is false, the link is replaced by an
								// empty air link; the redraw that shows this happens only if the
								// click was also cancelled.
								if(!HandleStatus.handle(link.getAction().getHandleStatus())) {
									getContent().set(getContent().indexOf(link), new Link(new ItemStack(Material.AIR, 1), null));
								if(event.isCancelled()) { reopening = true; open(); } } } }
						// A click that was not cancelled inside the top inventory may have moved
						// items, so the content is synced from the inventory.
						if(!event.isCancelled() && InventoryHelper.isTopInventory(raw, event.getView())) { update(inventory); } }
					else {
						// Shift-click moves are blocked unless the options allow them.
						event.setCancelled(!getOptions().isAllowingShift());
						if(!event.isCancelled()) {
							if(InventoryHelper.isTopInventory(raw, event.getView())) {
								Link link = getLink(raw);
								if(link != null) {
									Action action = link.getAction();
									if(action != null) {
										link.execute();
										event.setCancelled(EventStatus.parse(action.getEventStatus())); } } }
							// A shift-click from the bottom inventory can still move items into
							// the top one, so it also triggers a sync.
							if(!event.isCancelled()) { update(inventory); } } } } } }
		catch (Exception e) { e.printStackTrace(); } }
	
	@EventHandler
	public void onClose(InventoryCloseEvent event) {
		// Error Handling
		try {
			// Variable Data
			final Player client = (Player) event.getPlayer();
			final Inventory inventory = event.getInventory();
			if(inventory.equals(getRepresentator())) {
				if(!reopening) {
					// If the player may not close this view and no close was forced, the inventory
					// is reopened one tick later.
					if(PermissionManager.isPermissioned(getSharedView(), client, Permission.CLOSE) || forced) {
						ListingManager.unbind(client);
						// Listing Annihilation
						if(getSharedView().getViewers().size() == 0) { annihilate(); } }
					else {
						Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Plugin.getInstance(), new Runnable() {
							public void run() { client.openInventory(inventory); } }, 1L); } } } }
		catch(Exception e) { e.printStackTrace(); } }
	
	@EventHandler
	public void onOpen(InventoryOpenEvent event) {
		try {
			// Variable Data
			Player client = (Player) event.getPlayer();
			Inventory inventory = event.getInventory();
			if(inventory.equals(getRepresentator())) {
				// Only players with the OPEN permission are bound to this listing; all others have
				// the open cancelled.
				if(!PermissionManager.isPermissioned(getSharedView(), client, Permission.OPEN)) {
					event.setCancelled(true); }
				else { ListingManager.bind(this, client); } } }
		catch (Exception e) { e.printStackTrace(); } }
	
	// Sub Class
	private static class Processing {
		
		public static void process(Listing listing) {
			try {
			// Local Processing Variables
			int count = 0;
			// Local Size Variables
			double content = listing.getContent().size();
			double size = listing.getSize();
			// Size Validation
			if(size > 0) { count = (int) Math.ceil(content / size); }
			// Update Page Count
			listing.count = count > 0 ? count : 1;
			} catch (Exception e) { e.printStackTrace(); } } } }
