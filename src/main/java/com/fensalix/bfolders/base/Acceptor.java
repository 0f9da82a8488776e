package com.fensalix.bfolders.base;

/**
 * Provides a callback that can be used to perform an action. 
 */
public interface Acceptor extends InputListener
{
    /**
     * Run the action with the given target.
     * 
     * @param target an <code>Object</code> instance.
     */
    void accept(Object target);
}
