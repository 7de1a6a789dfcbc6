/*
 * Checked exception reporting an unsupported listing size, with the rejected size in its message.
 */
package me.seldefen.api.gui.exception;

public class ListingSizeException extends Exception
{
    private static final long serialVersionUID = 452874395226163488L;

    public ListingSizeException(int size)
    {
        super("Not supporting a size of '" + size + "'");
    }
}
