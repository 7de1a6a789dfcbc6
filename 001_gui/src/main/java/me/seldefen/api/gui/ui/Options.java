/*
 * Holds two independent flags, closing and allowing shift, both false until set.
 */
package me.seldefen.api.gui.ui;

public class Options {
	
	// Attributes
	private boolean close;
	private boolean shift;
	
	public boolean isClosing() { return close; }
	
	public void setClosing(boolean close) { this.close = close; }
	
	public boolean isAllowingShift() { return shift; }
	
	public void setAllowingShift(boolean shift) { this.shift = shift; } }
