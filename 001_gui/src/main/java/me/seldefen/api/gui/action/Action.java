/*
 * Base for click handlers: a subclass receives its context through load, then execute records the
 * outcome by setting the event and handle statuses, which the caller reads back afterward.
 */
package me.seldefen.api.gui.action;

import me.seldefen.api.gui.utilities.EventStatus;
import me.seldefen.api.gui.utilities.HandleStatus;

public abstract class Action
{
    /**
     * Both statuses stay null until execute or a caller sets them.
     */
    private EventStatus event;
    private HandleStatus handle;

    // <------------------------------->

    public void load(Object ...objects) { }
    /**
     * Load is empty by default, so only subclasses that need context override it.
     */
    public abstract void execute();

    // <------------------------------->

    public EventStatus getEventStatus()
    {
        return event;
    }

    public HandleStatus getHandleStatus()
    {
        return handle;
    }

    // <------------------------------->

    public void setEventStatus(EventStatus event)
    {
        this.event = event;
    }

    public void setHandleStatus(HandleStatus handle)
    {
        this.handle = handle;
    }
}
