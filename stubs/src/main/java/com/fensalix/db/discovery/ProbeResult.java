// Small stand-in for the maker's com.fensalix.db library, which can't be had; written from the program's calls.
package com.fensalix.db.discovery;

import java.util.ArrayList;
import java.util.List;

/**
 * What a probe found: the peers (PeerInfo) and the network this instance is announced on.
 */
public class ProbeResult {

	public List peers = new ArrayList();
	public NetworkInfo networkInfo;
}
