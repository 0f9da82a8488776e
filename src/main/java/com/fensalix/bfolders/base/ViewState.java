package com.fensalix.bfolders.base;

/**
 * State handed to a panel when it is shown.
 */
public interface ViewState {
}
