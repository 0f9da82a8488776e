package com.fensalix.bfolders.eclipse.utils;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

public class UriUtils {

	/**
	 * Converts a URL to a URI. File URLs as FileLocator returns them are not encoded (they may hold
	 * spaces), so those go through File.
	 */
	public static URI toUri(URL url) {
		if ("file".equals(url.getProtocol())) {
			// url.toURI() would throw on a raw space; File.toURI() escapes it, so "a b" becomes
			// "a%20b".
			return new File(url.getPath()).toURI();
		}
		try {
			return url.toURI();
		} catch (URISyntaxException e) {
			throw new IllegalArgumentException(url.toString(), e);
		}
	}
}
