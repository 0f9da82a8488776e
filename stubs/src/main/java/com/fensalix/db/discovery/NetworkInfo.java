// Small stand-in for the maker's com.fensalix.db library, which can't be had; written from the program's calls.
package com.fensalix.db.discovery;

import java.util.List;

/**
 * The addresses (Inet4Address) on which this instance is announced to its peers.
 */
public class NetworkInfo {

	public final List addresses;

	public NetworkInfo(List addresses) {
		this.addresses = addresses;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof NetworkInfo && ((NetworkInfo) o).addresses.equals(addresses);
	}

	@Override
	public int hashCode() {
		return addresses.hashCode();
	}
}
