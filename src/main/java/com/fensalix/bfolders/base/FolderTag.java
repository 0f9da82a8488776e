package com.fensalix.bfolders.base;

/**
 * Marker interface.
 */
public interface FolderTag {}
