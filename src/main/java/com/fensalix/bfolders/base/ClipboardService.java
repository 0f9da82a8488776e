package com.fensalix.bfolders.base;

import unnamed.Resettable;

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

    public void fetchPendingText(
        NameReceiver receiver);
}
