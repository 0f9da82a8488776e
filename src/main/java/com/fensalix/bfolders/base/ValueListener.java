/*
 * Event listener with two callbacks: one that receives an object and one with no arguments.
 */
package com.fensalix.bfolders.base;

import java.util.EventListener;

public interface ValueListener extends EventListener {
	void onValueChanged(Object value);
	void onChanged();

}
