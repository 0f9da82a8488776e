package com.fensalix.bfolders.base;

import unnamed.OperationStatus;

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
    void handle(OperationStatus param);
}
