/*
 * Callback that ItemClipboard invokes with no arguments after each setItems call.
 */
package com.fensalix.bfolders.base;

public interface ChangeListener
{
    void onChanged();
}
