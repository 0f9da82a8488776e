// Small stand-in for the maker's com.fensalix.db library, which can't be had; written from the program's calls.
package com.fensalix.db.discovery;

import java.io.File;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Properties;
import java.util.UUID;

/**
 * Finds the other running instances on this machine. A started service announces its sync port on
 * the loopback address with a file in FileSystemDiscovery.getFolder(); probe lists the announcements
 * of the others whose process still runs.
 */
public class NetworkDiscoveryService {

	private final String id = UUID.randomUUID().toString();
	private DiscoveryServiceParameters params;
	private File announcement;

	public synchronized void setParams(DiscoveryServiceParameters params) {
		this.params = params;
	}

	public synchronized void start() throws IOException {
		if (params == null)
			throw new IllegalStateException("No discovery parameters");
		Properties p = new Properties();
		p.setProperty("host", InetAddress.getLoopbackAddress().getHostAddress());
		p.setProperty("port", String.valueOf(params.advertiseServicePort));
		p.setProperty("name", Objects.toString(params.advertiseServiceName, ""));
		p.setProperty("platform", Objects.toString(params.advertisePlatform, ""));
		p.setProperty("interop", String.valueOf(params.advertiseInteropVersion));
		p.setProperty("pid", String.valueOf(ProcessHandle.current().pid()));
		announcement = new File(FileSystemDiscovery.getFolder(), id + ".peer");
		FileSystemDiscovery.write(announcement, p);
	}

	public synchronized void stop() {
		if (announcement != null)
			announcement.delete();
		announcement = null;
	}

	public ProbeResult probe() {
		DiscoveryServiceParameters params;
		synchronized (this) {
			params = this.params;
		}
		ProbeResult result = new ProbeResult();
		for (File f : FileSystemDiscovery.list(".peer")) {
			if (f.getName().equals(id + ".peer"))
				continue;
			Properties p = FileSystemDiscovery.load(f);
			if (p == null)
				continue;
			try {
				if (!ProcessHandle.of(Long.parseLong(p.getProperty("pid"))).map(ProcessHandle::isAlive).orElse(false)) {
					f.delete();
					continue;
				}
				if (params != null && params.advertiseInteropVersion != Integer.parseInt(p.getProperty("interop")))
					continue;
				PeerInfo peer = new PeerInfo();
				peer.host = p.getProperty("host");
				peer.port = Integer.parseInt(p.getProperty("port"));
				peer.name = p.getProperty("name");
				peer.isDiscovered = true;
				result.peers.add(peer);
			} catch (RuntimeException e) {
				// a damaged announcement is skipped
			}
		}
		List addresses = new ArrayList();
		if (InetAddress.getLoopbackAddress() instanceof Inet4Address)
			addresses.add(InetAddress.getLoopbackAddress());
		result.networkInfo = new NetworkInfo(addresses);
		return result;
	}
}
