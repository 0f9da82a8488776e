/*
 * Snapshot of one item used to undo changes to it: its parent, previous sibling and index, its
 * property values and its mixins. The expected order is capture, then checkChanges once the
 * transaction has altered the item, then restore. checkChanges compares the live item with the
 * snapshot and sets the moved, propsChanged and wasNew flags. restore reads those flags to decide
 * whether to reinsert the item, rewrite its properties and mixins, or append it to the root
 * folder. clearDisposed drops references to disposed objects, so restore falls back to other
 * placements.
 */
package com.fensalix.bfolders.base;

import com.fensalix.db.Transaction;
import com.fensalix.db.UniqueID;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import unnamed.ContextLookup;

public class ItemState
{
    // State captured for an item
    private Object item;

    private Object parent;

    private Object previous;

    /**
     * Position within parent at capture time; checkChanges compares against it to detect a move.
     */
    private int index;

    /**
     * Property name to PropertyValue; a TreeMap, so restore rewrites saved properties in sorted
     * name order.
     */
    private Map properties;

    private String mixins[];

    private boolean wasNew;

    private boolean moved;

    private boolean propsChanged;

    public ItemState()
    {
    }

    public ItemState(Object item)
    {
        this.item = item;
    }

    public void capture(Transaction t)
    {
        // parent must be set first, because findPreviousSibling and getIndexOf both look the item
        // up in it.
        parent = t.getParentItem( item );
        previous = findPreviousSibling( t );
        index = t.getIndexOf( parent, item );
        mixins = t.getMixins(item);
        captureProperties(t);
    }

    public void checkChanges(Transaction t)
    {
        Object np = t.getParentItem(item);
        // The index is read from the captured parent, not the new one, so a reorder inside the
        // same parent still counts as a move; the parent test is by reference.
        int ni = t.getIndexOf(parent, item);
        moved = parent != np || index != ni;

        // Check the modification state of the item
        if (t.getItemsWithChangedProperties().size() > 0)
        {
            propsChanged = t.getItemsWithChangedProperties().contains(item);
        }

        wasNew = t.isNew(item);
    }

    protected void restore(Transaction t)
    {
        if (wasNew)
        {
            // Reinsert if the parent is in the root folder, otherwise append to the root folder
            if (t.getItemsAsList(ContextLookup.getRootFolder(t)).contains(parent))
            {
                reinsert(t);
            }
            else
            {
                t.appendItem( ContextLookup.getRootFolder(t), item );
            }
        }
        else
        {
            // Check if moved
            if (moved)
            {
                reinsert(t);
            }

            // Check if modified
            if (propsChanged)
            {
                restoreProperties(t);
                restoreMixins(t);
            }
        }
    }

    private void reinsert(Transaction t)
    {
        // A parent cleared by clearDisposed or never captured is replaced by the folder the item
        // sorter picks for this item.
        if (parent == null)
        {
            // Look up a folder for the item.
            parent = BaseController.getInstance().getItemSorter().getLocation(item, t).getFolder(t);
        }

        // Placement uses the captured previous sibling; with none, it goes relative to the
        // parent's current first child with the flag true; if the parent is empty, it is appended.
        if (previous != null)
        {
            t.insertItem(parent, item, previous, false);
        }
        else if (t.getItems(parent).getSize() > 0)
        {
            Object first = t.getItemAtIndex(parent, 0);
            t.insertItem(parent, item, first, true);
        }
        else
        {
            t.appendItem(parent, item);
        }
    }

    private Object findPreviousSibling(Transaction t)
    {
        int i = t.getIndexOf(parent, item);
        // Index 3 gives the item at index 2; index 0 gives null, so reinsert places the item
        // relative to the first child.
        return i - 1 >= 0 ? t.getItemAtIndex(parent, i - 1) : null;
    }

    private void captureProperties(Transaction t)
    {
        // Get property values
        List names = t.getProperyNames(item);

        // Save the properties for each item
        properties = new TreeMap();
        for (Iterator i = names.iterator(); i.hasNext();)
        {
            String name = (String)i.next();

            // Store a property value
            int type = t.getPropertyType(item, name);
            Object value = null;
            // Types 2, 4 and 10, and any type not listed here, are saved with a null value;
            // setProperty writes none of them back.
            switch (type)
            {
                case 1:
                    value = t.getPropertyAsString(item, name);
                    break;
                case 2:
                    value = null;
                    break;
                case 3:
                    value = t.getPropertyAsLong(item, name);
                    break;
                case 4:
                    value = null;
                    break;
                case 5:
                    value = t.getPropertyAsDate(item, name);
                    break;
                case 6:
                    value = t.getPropertyAsBoolean(item, name);
                    break;
                case 7:
                    value = t.getPropertyAsString(item, name);
                    break;
                case 8:
                    value = t.getPropertyAsString(item, name);
                    break;
                case 9:
                    value = t.getPropertyAsUniqueID(item, name);
                    break;
                case 10:
                    value = null;
                    break;
            }
            properties.put(name, new PropertyValue(this, type, value));
        }
    }

    /**
     * Two passes: first every property the item has now is rewritten, using the saved value, or
     * null with its current type if it was not captured; then every saved property is written
     * again, which also re-adds saved properties the item no longer has.
     */
    private void restoreProperties(Transaction t)
    {
        if (properties == null)
        {
            return;
        }

        // Get all property values
        List names = t.getProperyNames(item);
        for (Iterator i = names.iterator(); i.hasNext();)
        {
            String name = (String)i.next();

            // Clear the property value
            Object value = null;
            // Placeholder only; both branches below assign the real type.
            int type = -1;
            if (properties.containsKey(name))
            {
                PropertyValue pv = (PropertyValue)properties.get(name);
                value = pv.getValue();
                type = pv.getType();
            }
            else
            {
                type = t.getPropertyType(item, name);
            }

            setProperty(type, name, value, t);
        }

        // Restore property values
        for (Iterator i = properties.entrySet().iterator(); i.hasNext();)
        {
            Map.Entry e = (Map.Entry)i.next();
            String name = (String)e.getKey();
            PropertyValue pv = (PropertyValue)e.getValue();
            setProperty(pv.getType(), name, pv.getValue(), t);
        }
    }

    private void restoreMixins(Transaction t)
    {
        // First clear current mixins
        String mixins[] = t.getMixins(item);
        for (String mixin: mixins)
        {
            t.removeMixin(item, mixin);
        }

        // Restore old mixins
        for (String mixin: this.mixins)
        {
            t.addMixin(item, mixin);
        }
    }

    /**
     * Only type codes 1, 3, 5, 6, 7, 8 and 9 are written; any other type is skipped without
     * effect.
     */
    private void setProperty(int type, String name, Object value, Transaction t)
    {
        switch (type)
        {
            case 1:
                t.setPropertyAsString(item, name, (String)value);
                break;
            case 3:
                t.setPropertyAsLong(item, name, (Long)value);
                break;
            case 5:
                t.setPropertyAsDate(item, name, (Calendar)value);
                break;
            case 6:
                t.setPropertyAsBoolean(item, name, (Boolean)value);
                break;
            case 7:
                t.setPropertyAsString(item, name, (String)value);
                break;
            case 8:
                t.setPropertyAsString(item, name, (String)value);
                break;
            case 9:
                t.setPropertyAsUniqueID(
                        item,
                        name,
                        (UniqueID)value);
                break;
        }
    }

    public boolean isValid()
    {
        // True only when the item reference is set and the item is not disposed.
        return item != null && ( item == null || !Transaction.isDisposed(item) );
    }

    /**
     * Nulled references change how reinsert places the item: with no parent it asks the item
     * sorter for a folder, and with no previous sibling it uses the first child.
     */
    public void clearDisposed()
    {
        if (item != null && Transaction.isDisposed(item))
        {
            item = null;
        }

        if (parent != null && Transaction.isDisposed(parent))
        {
            parent = null;
        }

        if (previous != null && Transaction.isDisposed(previous))
        {
            previous = null;
        }
    }

    public Object getItem()
    {
        return item;
    }

    public Object getParent()
    {
        return parent;
    }
}
