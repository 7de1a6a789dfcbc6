/*
 * Actions a viewer can be allowed on a shared listing.
 */
package me.seldefen.api.gui.permission;

public enum Permission
{
    CLICK, CLOSE, OPEN
}
