package com.fensalix.bfolders.eclipse.view;

/**
 * Where a drop lands relative to the row under the cursor.
 */
public enum DropDirection {
	/**
	 * BEFORE and AFTER place beside the row; INSIDE places into it.
	 */
	BEFORE, AFTER, INSIDE
}
