/*
 * Keeps one process-wide list of shared views and finds the view for a player or a listing by
 * scanning it in order, so the first match wins. Binding and unbinding go through these lookups.
 * Exceptions are printed and become null, false or no change.
 */
package me.seldefen.api.gui.ui;

import java.util.ArrayList;
import java.util.List;

import me.seldefen.api.gui.permission.PermissionedPlayer;

import org.bukkit.entity.Player;

public class ListingManager {

	/**
	 * Views are added and removed through the live list that getList returns, since no method here
	 * adds one.
	 */
	private static final List<SharedView> list;

	static {
		list = new ArrayList<SharedView>();
	}
	
	public static List<SharedView> getList() { return list; }
	
	public static boolean isListed(Listing listing) {
		if(get(listing) != null) { return true; }
		return false; }
	
	public static boolean isBound(PermissionedPlayer client) {
		return isBound(client.getClient()); }
	
	public static boolean isBound(Player client) {
		try {
			SharedView view = get(client);
			if(view != null) { return true; }
			return false; }
		catch (Exception e) { e.printStackTrace(); }
		return false; }
	
	public static SharedView get(PermissionedPlayer client) {
		return get(client.getClient()); }
	
	public static SharedView get(Player client) {
		try { 
			// Returns the first view in list order whose shares check matches, so a player present
			// in two views resolves to the earlier one.
			for (SharedView view : getList()) { if(view.shares(client)) { return view; } }
			return null; }
		catch (Exception e) { e.printStackTrace(); }
		return null; }
	
	public static SharedView get(Listing listing) { 
		try { 
			// Listings are compared with equals, and no match or an exception falls through to
			// null.
			for (SharedView view : getList()) { if(view.getListing().equals(listing)) { return view; } }
		} catch (Exception e) { e.printStackTrace(); }
		return null; }
	
	public static void bind(Listing listing, Player client) {
		bind(listing, new PermissionedPlayer(client)); }
	
	/**
	 * A player already bound to any view stays where they are, and a listing with no view binds
	 * nothing, both without any signal.
	 */
	public static void bind(Listing listing, PermissionedPlayer client) {
		try {
			if(!isBound(client)) {
				SharedView view = get(listing);
				if(view != null) { view.bind(client); } } } 
		catch (Exception e) { e.printStackTrace(); } }
	
	public static void unbind(PermissionedPlayer client) {
		unbind(client.getClient()); }
	
	public static void unbind(Player client) {
		try {
			if(isBound(client)) {
				SharedView view = get(client);
				if(view != null) { view.unbind(client); } } }
		catch (Exception e) { e.printStackTrace(); } } }
