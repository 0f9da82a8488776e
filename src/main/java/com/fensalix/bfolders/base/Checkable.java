package com.fensalix.bfolders.base;

public interface Checkable
{
    /**
     * Implementations store the checked flag that isChecked reports back.
     */
    void setChecked(boolean state);

    boolean isChecked();
}
