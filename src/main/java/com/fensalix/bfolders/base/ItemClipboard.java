package com.fensalix.bfolders.base;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AbstractItemClipboard;

/**
 * Holds the items of the last cut or copy and a pending selection; the fields are guarded by this
 * object's monitor.
 */
public class ItemClipboard extends AbstractItemClipboard
{
    protected boolean cut;

    /**
     * The array is stored and returned as given, so setter and getters share one array.
     */
    protected Object items[];

    private Object pendingSelection[];

    /**
     * Copy-on-write lets listeners add or remove themselves during notification without upsetting
     * the iteration.
     */
    private CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    public void addListener(ChangeListener listener)
    {
        listeners.add(listener);
    }

    public void removeListener(ChangeListener listener)
    {
        listeners.remove(listener);
    }

    /**
     * Called outside the lock, so listeners may call back into synchronized getters without risk
     * of deadlock.
     */
    private void notifyListeners()
    {
        for (Iterator i = listeners.iterator(); i.hasNext();)
        {
            ChangeListener listener = (ChangeListener)i.next();
            // A listener that throws ends the loop, so the listeners after it are not told.
            listener.onChanged();
        }
    }

    public synchronized boolean isCut()
    {
        return cut;
    }

    /**
     * Fields are set under the lock, but listeners are told after it is released.
     */
    public void setItems(Object items[], boolean cut)
    {
        synchronized (this)
        {
            this.cut = cut;
            this.items = items;
        }

        notifyListeners();
    }

    public synchronized Object[] getItems()
    {
        return items;
    }

    /**
     * Unlike setItems, changing the pending selection notifies no listener.
     */
    public synchronized void setPendingSelection(Object items[])
    {
        pendingSelection = items;
    }

    public synchronized Object[] getPendingSelection()
    {
        return pendingSelection;
    }

    @Override
    protected void validate()
    {
        // Check for disposed pending selection
        boolean clearPending = false;
        // Only the scan holds the lock; clearing happens after release so that setItems can
        // notify listeners unlocked.
        synchronized (this)
        {
            if (pendingSelection != null)
            {
                for (Object element: pendingSelection)
                {
                    // One disposed element is enough to drop the whole pending selection.
                    if (ItemNames.isDisposed(element))
                    {
                        clearPending = true;
                        break;
                    }
                }
            }
        }
        if (clearPending)
        {
            // Another thread may have changed the pending selection between the scan and this
            // clear; the clear still applies.
            setPendingSelection( null);
        }

        // Check for disposed selection
        boolean clearSelection = false;
        synchronized (this)
        {
            if (items != null)
            {
                // Same rule as the pending scan: one disposed element drops the whole selection.
                for (Object element: items)
                {
                    if (ItemNames.isDisposed(element))
                    {
                        clearSelection = true;
                        break;
                    }
                }
            }
        }
        if (clearSelection)
        {
            // A selection holding a disposed item is cleared with cut set to true, and
            // listeners are notified.
            setItems(null, true);
        }
    }

    @Override
    public void reset()
    {
        // Reset clears the cut flag as well, unlike the clear done during validation.
        setItems(null, false);
        // Reset notifies listeners once, through setItems; clearing the pending selection is
        // silent.
        setPendingSelection(null);
    }

}
