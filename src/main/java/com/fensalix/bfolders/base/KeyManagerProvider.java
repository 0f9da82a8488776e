package com.fensalix.bfolders.base;

/**
 * Hands the database its key manager; the database derives its keys from the password itself.
 */
public class KeyManagerProvider {
}
