// Small stand-in for the maker's com.fensalix.db library, which can't be had; written from the program's calls.
package com.fensalix.db.discovery;

/**
 * What a NetworkDiscoveryService announces about this instance.
 */
public class DiscoveryServiceParameters {

	/** Port of this instance's sync server. */
	public int advertiseServicePort;

	public String advertiseServiceName;
	public String advertisePlatform;

	/** Peers with another interop version are not listed. */
	public int advertiseInteropVersion;
}
