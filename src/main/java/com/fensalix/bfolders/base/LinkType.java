package com.fensalix.bfolders.base;

/**
 * Kind of link a field value opens; UNKNOWN is classified by LinkOpener.
 */
public enum LinkType {
	URL,
	EMAIL,
	TEL,
	/**
	 * The only value that still needs classifying before the link can be opened.
	 */
	UNKNOWN
}
