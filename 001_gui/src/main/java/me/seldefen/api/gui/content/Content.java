/*
 * Keeps an ordered, index-addressed list of links that a listing shows across its pages. Entries
 * are found by position or by the action they carry. Writing past the end first pads the list with
 * air links that carry a `BlockAction`, so indexes stay contiguous. `update` copies an array of
 * item stacks back in at an offset, keeping each existing slot's action while replacing its item.
 */
package me.seldefen.api.gui.content;

import java.util.ArrayList;
import java.util.List;

import me.seldefen.api.gui.action.Action;
import me.seldefen.api.gui.action.BlockAction;
import me.seldefen.api.gui.link.Link;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class Content
{
    private List<Link> content;

    // <------------------------------->

    public Content()
    {
        this.content = new ArrayList<>();
    }

    // <------------------------------->

    public List<Link> getContent()
    {
        // Returns the live backing list, so changes made through it alter this content directly.
        return content;
    }

    // <------------------------------->

    public boolean contains(Link link)
    {
        return getContent().contains(link);
    }

    public void clear()
    {
        getContent().clear();
    }

    public int size()
    {
        return getContent().size();
    }

    // <------------------------------->

    public Link get(Action action)
    {
        try
        {
            // Linear scan that returns the first non-null link whose action matches by `equals`;
            // returns null when none matches or the list is empty.
            for (Link link : getContent())
            {
                if (link != null)
                {
                    if (link.getAction() != null && link.getAction().equals(action))
                    {
                        return link;
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }

    public Link get(int slot)
    {
        // No padding happens here: an index at or past `size()` throws from `List.get`.
        return getContent().get(slot);
    }

    // <------------------------------->

    public void add(Link link)
    {
        getContent().add(link);
    }

    public void set(int i, Link link)
    {
        try
        {
            // Growing the list through `fill` first keeps `List.set` from throwing for an index
            // past the end.
            if ((getContent().size() - 1) < i)
            {
                fill(i);
            }

            getContent().set(i, link);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    // <------------------------------->

    public void remove(int i)
    {
        getContent().remove(i);
    }

    public void remove(Link link)
    {
        getContent().remove(link);
    }

    // <------------------------------->

    public int indexOf(Link link)
    {
        return getContent().indexOf(link);
    }

    // <------------------------------->

    // Pads the list with blocked air slots until index i exists
    private void fill(int i)
    {
        try
        {
            if ((getContent().size() - 1) < i)
            {
                // Counts the missing entries: with size 3 and i = 5, j = 5 - 2 = 3, so three links
                // are added, size becomes 6 and index 5 is valid.
                int j = i - (getContent().size() - 1);

                for (int k = 0; k < j; k++)
                {
                    getContent().add(new Link(new ItemStack(Material.AIR, 1), new BlockAction()));
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    // <------------------------------->

    public void update(int offset, ItemStack[] list)
    {
        try
        {
            if (list == null || offset < 0) { return; }

            for (int i = 0; i < list.length; i++)
            {
                // Item i lands at content index offset + i; for example, offset 18 and i = 2 write
                // index 20.
                int j = i + offset;

                // Existing slots get the new item but keep their action, or none for a null entry.
                // Past the end, only non-null, non-air items are written, and any gap before them
                // is padded through `set`.
                if (getContent().size() > j)
                {
                    Link link = getContent().get(j);
                    if (link != null)
                    {
                        set(j, new Link(list[i], link.getAction()));
                    }
                    else
                    {
                        set(j, new Link(list[i], null));
                    }
                }
                else if (list[i] != null && list[i].getType() != Material.AIR)
                {
                    set(j, new Link(list[i], null));
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    // <------------------------------->
}
