package com.fensalix.bfolders.base;

/**
 * Receives the answer of a dialog opened by the controller.
 */
public interface InputListener {

    /**
     * The type of value depends on the dialog that was opened.
     */
    void accept(Object value);
}
