/*
 * Action whose execute only marks the event to be cancelled.
 */
package me.seldefen.api.gui.action;

import me.seldefen.api.gui.utilities.EventStatus;

public class BlockAction extends Action
{
    public void execute()
    {
        setEventStatus(EventStatus.CANCEL);
    }
}
