package unnamed;

import com.fensalix.bfolders.base.AbstractSettings;
import com.fensalix.bfolders.base.BaseController;
import com.fensalix.bfolders.base.PeerEvent;
import com.fensalix.bfolders.base.SyncController;
import com.fensalix.bfolders.base.SyncControllerListener;
import com.fensalix.db.SyncServerParams;
import com.fensalix.db.discovery.PeerInfo;
import com.fensalix.db.discovery.SyncState;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.EventObject;
import java.util.List;

/**
 * Sync controller of the desktop front end: the sync server listens on the loopback address at the
 * port of the settings, peers are discovered automatically and session states go to the status line.
 */
public class DesktopSyncController extends SyncController implements SyncControllerListener {

	public DesktopSyncController(BaseController app) {
		super(app);
		// Listens to itself so peer events reach the status line.
		addSyncListener(this);
		// Chosen before start registers the settings listener, so the change restarts nothing.
		onServicesStart();
		refreshPeers();
		enableAutoDiscovery();
	}

	/**
	 * Port 0 in the settings means none chosen yet: a free loopback port is taken and kept.
	 */
	@Override
	protected void onServicesStart() {
		AbstractSettings settings = AbstractSettings.getInstance();
		// A chosen port is kept, so the server address stays the same across starts.
		if (settings.getSyncPort() != 0)
			return;
		int port;
		try {
			// Port 0 asks the system for a free loopback port; the probe is closed at once so the
			// server can bind it later.
			ServerSocket probe = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
			port = probe.getLocalPort();
			probe.close();
		} catch (IOException e) {
			app.handleThrowable(e);
			// On failure the setting stays 0 and nothing is written.
			return;
		}
		settings.start();
		settings.setSyncPort(port);
		settings.stop();
	}

	@Override
	protected String getPlatform() {
		return PLATFORM_DESKTOP;
	}

	@Override
	protected boolean isFileSystemDiscoveryEnabled() {
		return true;
	}

	@Override
	protected SyncServerParams buildSyncServerParams() {
		SyncServerParams params = new SyncServerParams();
		params.port = AbstractSettings.getInstance().getSyncPort();
		// Loopback only, the same address the port was probed on.
		params.host = InetAddress.getLoopbackAddress().getHostAddress();
		return params;
	}

	/**
	 * Starts a sync session with the selected peer, else with the first known running instance,
	 * else with the first database on this machine; with no peer known, asks for one.
	 */
	public void syncNow() {
		PeerInfo peer = getSelectedPeer();
		if (peer == null) {
			List peers = getPeers();
			if (peers.isEmpty()) {
				// With no peer known, an empty PeerInfo goes to openPeer and a probe runs; no
				// session starts.
				openPeer(new PeerInfo());
				probeNow();
				return;
			}
			// Falls back to the first peer when every peer is on the file system.
			peer = (PeerInfo) peers.get(0);
			for (int i = 0; i < peers.size(); i++) {
				// A running instance is preferred over a database found on the file system.
				if (!((PeerInfo) peers.get(i)).isOnFileSystem) {
					peer = (PeerInfo) peers.get(i);
					break;
				}
			}
			setSelectedPeer(peer);
		}
		app.showStatus(describeState(SyncState.STARTED) + " " + peer, true);
		startSyncSession();
	}

	/**
	 * Shows the state the peer has now; showStatus may be called from any thread. A peer entered
	 * by hand whose sync failed is offered for correction.
	 */
	public void onPeerEvent(PeerEvent event) {
		app.showStatus(describeState(event.peer.syncClientState) + " " + event.peer, true);
		// Only a peer neither discovered nor on the file system counts as entered by hand.
		if (event.peer.syncClientState == SyncState.FAILED && !event.peer.isDiscovered && !event.peer.isOnFileSystem)
			openPeer(event.peer);
	}

	public void onSelectedPeerChanged() {
	}

	public void onNetworkChanged(EventObject event) {
	}

	public void onPeersChanged() {
	}
}
