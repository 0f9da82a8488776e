// Small stand-in for the maker's com.fensalix.db library, which can't be had; written from the program's calls.
package com.fensalix.db;

/**
 * Why a transaction was asked for; a DatabaseLockedException carries the holder's reason.
 */
public enum LockingReason {
	NO_REASON, INTERNAL_OPERATION, USER_COMMAND, UI_RENDERING, UI_EDIT_ITEM, UI_DIALOG_OPEN, SYNC_WITH_SERVER,
	SERVING_REMOTE_SYNC_REQUEST
}
