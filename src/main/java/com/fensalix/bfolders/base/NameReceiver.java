/*
 * Callback through which the clipboard service hands over its pending text, which may be null.
 */
package com.fensalix.bfolders.base;

public interface NameReceiver
{
    void receiveName( String name );
}
