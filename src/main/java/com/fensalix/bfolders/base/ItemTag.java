package com.fensalix.bfolders.base;

/**
 * Marker interface.
 */
public interface ItemTag {}
