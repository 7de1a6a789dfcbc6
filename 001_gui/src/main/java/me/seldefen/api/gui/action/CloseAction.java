/*
 * Action that closes a Listing: load stores it, and execute closes it and cancels the event.
 */
package me.seldefen.api.gui.action;

import me.seldefen.api.gui.ui.Listing;
import me.seldefen.api.gui.utilities.EventStatus;

public class CloseAction extends Action
{
    private Listing parent;

    // <------------------------------->

    public void load(Object ...list)
    {
        try
        {
            // Only a single Listing argument is accepted; anything else leaves parent as it was,
            // possibly null.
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
            // Without a successful load first, execute does nothing and leaves the event status
            // unset.
            if (parent != null)
            {
                parent.close();
                setEventStatus(EventStatus.CANCEL);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
