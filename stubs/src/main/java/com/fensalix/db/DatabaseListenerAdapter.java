// Small stand-in for the maker's com.fensalix.db library, which can't be had; written from the program's calls.
package com.fensalix.db;

/**
 * Base for listeners that override only some of the events.
 */
public class DatabaseListenerAdapter implements IDatabaseListener {
}
