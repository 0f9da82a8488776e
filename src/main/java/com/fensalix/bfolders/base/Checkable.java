package com.fensalix.bfolders.base;

public interface Checkable
{
    /**
     * Set when an evaluation met a locked database; needsRecheck reports it back.
     */
    void setRecheck(boolean state);

    boolean needsRecheck();
}
