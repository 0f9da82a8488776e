/*
 * Callback that AbstractSettings.notifyStateListeners calls, once per registration, with no
 * arguments.
 */
package com.fensalix.bfolders.base;

public interface StateListener {
	void onStateChanged();
}
