package com.fensalix.bfolders.base;

import unnamed.Resettable;

public interface TypeaheadController extends Resettable
{
    public void setQuery(String query);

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
