/*
 * Pairs one listing with a list of permissioned viewers. Player-based calls wrap the player in a
 * new PermissionedPlayer before delegating, so shares, bind and unbind rest on
 * PermissionedPlayer.equals, while get matches on the wrapped Player's equals instead.
 */
package me.seldefen.api.gui.ui;

import java.util.ArrayList;
import java.util.List;

import me.seldefen.api.gui.permission.PermissionedPlayer;

import org.bukkit.entity.Player;

public class SharedView {

	private Listing listing;
	private List<PermissionedPlayer> viewers;
	
	public SharedView(Listing listing) {
		this.listing = listing;
		this.viewers = new ArrayList<PermissionedPlayer>(); }
	
	public Listing getListing() { return listing; }
	
	public List<PermissionedPlayer> getViewers() { return viewers; }
	
	public PermissionedPlayer get(Player client) {
		try { 
			// Returns the stored viewer object for the first match, not a new wrapper.
			for (PermissionedPlayer permissioned : getViewers()) { if(permissioned.getClient().equals(client)) { return permissioned; } }
			return null; }
		catch (Exception e) { e.printStackTrace(); }
		return null; }
	
	public void bind(Player client) { 
		bind(new PermissionedPlayer(client)); }
	
	public void bind(PermissionedPlayer client) {
		// Membership is checked first, so repeated binds of an equal viewer leave a single entry.
		if(!shares(client)) {  getViewers().add(client); } }
	
	public void unbind(Player client) {
		unbind(new PermissionedPlayer(client)); }
	
	public void unbind(PermissionedPlayer client) {
		if(shares(client)) { getViewers().remove(client); } }
	
	public boolean shares(Player client) {
		return shares(new PermissionedPlayer(client)); }
	
	public boolean shares(PermissionedPlayer client) {
		try {
			for (PermissionedPlayer member : getViewers()) { if(member.equals(client)) { return true; } }
			return false; }
		catch (Exception e) { e.printStackTrace(); }
		return false; } }
