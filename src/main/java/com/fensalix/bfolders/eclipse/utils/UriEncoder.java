package com.fensalix.bfolders.eclipse.utils;

import java.nio.charset.StandardCharsets;

public class UriEncoder {

	private static final String KEEP = "-._~@+";

	/**
	 * Percent-encodes (UTF-8) every character except letters, digits and "-._~@+", so a value can
	 * follow "mailto:" or "tel:" in a URI.
	 */
	public static String encode(String value) {
		StringBuilder out = new StringBuilder();
		byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
		for (int i = 0; i < bytes.length; i++) {
			// The mask gives 0..255, so bytes of multi-byte characters are always encoded: "é"
			// becomes "%C3%A9", a space "%20".
			int b = bytes[i] & 0xff;
			if (b < 0x80 && (Character.isLetterOrDigit(b) || KEEP.indexOf(b) > -1))
				out.append((char) b);
			else
				out.append('%').append(Character.toUpperCase(Character.forDigit(b >> 4, 16)))
						.append(Character.toUpperCase(Character.forDigit(b & 0xf, 16)));
		}
		return out.toString();
	}
}
