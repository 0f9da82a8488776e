package com.fensalix.bfolders.base;

import unnamed.Status2;

/**
 * Generic event handler.
 */
public interface EventHandler
{
    /**
     * Handle the event.
     * 
     * @param param event parameter.
     */
    void handle(Status2 param);
}
