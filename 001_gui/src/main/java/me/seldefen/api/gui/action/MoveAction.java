/*
 * Moves the link that carries this action to a fixed slot on the listing's current page, and puts
 * an air link with no action in its old position. `load` must receive exactly one `Listing` before
 * `execute` does anything. The target index comes from the current page and the page size.
 */
package me.seldefen.api.gui.action;

import me.seldefen.api.gui.content.Content;
import me.seldefen.api.gui.link.Link;
import me.seldefen.api.gui.ui.Listing;
import me.seldefen.api.gui.utilities.EventStatus;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class MoveAction extends Action
{
    private Listing parent;

    private int slot;

    // <------------------------------->

    public MoveAction(int slot)
    {
        this.slot = slot;
    }

    // <------------------------------->

    public void load(Object ...list)
    {
        try
        {
            if (list.length == 1 && list[0] instanceof Listing)
            {
                parent = (Listing) list[0];
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void execute()
    {
        try
        {
            if (parent != null)
            {
                Content c = parent.getContent();
                int s = parent.getSize();

                if ((slot >= 0 && slot < s) == false) { return; }

                Link link = c.get(this);
                int i = c.indexOf(link);
                // Absolute target index: page 2 with size 9 and slot 3 gives 2 * 9 + 3 = 21.
                int j = parent.getPage() * s + slot;

                if (i != j)
                {
                    Link link1 = new Link(new ItemStack(Material.AIR, 1), null);

                    parent.set(j, link);
                    parent.set(i, link1);
                }
                else
                {
                    // Dropping the link onto its own position changes nothing and only cancels the
                    // event.
                    setEventStatus(EventStatus.CANCEL);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
