package com.fensalix.bfolders.base;

import unnamed.Resettable;

/**
 * Service that copies text to the system clipboard and clears it after a delay; it also drives the
 * idle timer it is given: start at login, touch on activity, clear at logout.
 */
public interface ClipboardService extends Resettable
{
    public void copyText(String text);

    public void touch();

    public void start();

    public void clear();

    /**
     * Stores text that fetchPendingText later hands to a receiver.
     */
    public void setPendingText(
        String text);

    /**
     * Passes the stored text to the receiver; in ClipboardServiceBase it may be null, and fetching
     * does not remove it.
     */
    public void fetchPendingText(
        NameReceiver receiver);
}
