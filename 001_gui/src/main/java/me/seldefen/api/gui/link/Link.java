/*
 * Pairs the item shown in a slot with an optional action. Calling execute runs that action if
 * there is one, so a link built with a null action is only a display item.
 */
package me.seldefen.api.gui.link;

import me.seldefen.api.gui.action.Action;

import org.bukkit.inventory.ItemStack;

public class Link
{
    private ItemStack stack;
    private Action action;

    // <------------------------------->

    public Link(ItemStack stack, Action action)
    {
        this.stack = stack;
        this.action = action;
    }

    // <------------------------------->

    public ItemStack getStack()
    {
        return stack;
    }

    public Action getAction()
    {
        return action;
    }

    // <------------------------------->

    public void execute()
    {
        if (getAction() != null)
        {
            getAction().execute();
        }
    }
}
