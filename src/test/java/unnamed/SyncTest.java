/*
 * Checks syncing between the program's database and a second database that runs in the same
 * process. startPeer builds that peer in its own folder with one note and starts its sync server
 * on a free loopback port. Each test then runs the Sync command and polls the shared status list
 * for the expected status lines. The tests also check which notes crossed between the two sides.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.fensalix.bfolders.base.CommandRegistry;
import com.fensalix.db.Database;
import com.fensalix.db.LockingReason;
import com.fensalix.db.Log;
import com.fensalix.db.SyncServerParams;
import com.fensalix.db.Transaction;
import com.fensalix.db.discovery.DiscoveryServiceParameters;
import com.fensalix.db.discovery.NetworkDiscoveryService;
import com.fensalix.db.discovery.PeerInfo;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;

class SyncTest extends ProgramTest {

	/** The status line (showStatus logs each message). */
	private static final List<String> status = new CopyOnWriteArrayList<>();

	/** A second running database in its own folder with a note, serving sync on a free loopback port. */
	private static Database startPeer(String password, String note, PeerInfo at) throws Exception {
		// The provider is replaced on every call and keeps only info messages. status is static
		// and never cleared here, so each check looks for text that holds its own peer's address.
		Log.setProvider(new Log.IProvider() {
			public void info(String msg) {
				status.add(msg);
			}

			public void debug(String msg) {
			}

			public void warning(String msg) {
			}

			public void error(String msg, Throwable ex) {
			}
		});
		// Database reads osgi.instance.area only while logged out, so the peer is created in a
		// temporary folder. The property is then restored, and the peer keeps its session folder.
		String area = System.getProperty("osgi.instance.area");
		System.setProperty("osgi.instance.area", Files.createTempDirectory("peer").toString());
		Database peer = new Database(new ContextLookup(), null);
		peer.createNewDatabaseAndLogIn(password, true);
		System.setProperty("osgi.instance.area", area);
		// endTransaction is still needed after commit, because it releases the write lock that
		// beginTransaction took.
		Transaction t = peer.beginTransaction(LockingReason.USER_COMMAND, 0);
		t.setPropertyAsString(t.addItem(ContextLookup.getRootFolder(t), "jla:Note"), "jla:title", note);
		t.commit(null, null);
		peer.endTransaction();
		// Binding port 0 takes a free port. The socket is closed at once so the sync server can
		// bind that same port.
		try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			at.port = free.getLocalPort();
		}
		at.host = InetAddress.getLoopbackAddress().getHostAddress();
		SyncServerParams params = new SyncServerParams();
		params.port = at.port;
		peer.getSyncServer().setParams(params);
		peer.getSyncServer().start();
		return peer;
	}

	/** Job 26: a running instance found by discovery syncs over loopback; each side gets the other's note; the states are shown. */
	@Test
	void syncWithADiscoveredInstanceOnLoopback() throws Exception {
		PeerInfo at = new PeerInfo();
		Database peer = startPeer(PASSWORD, "from the peer", at);
		// The version 4 announced here matches Database.INTEROP_VERSION.
		DiscoveryServiceParameters announced = new DiscoveryServiceParameters();
		announced.advertiseServicePort = at.port;
		announced.advertiseServiceName = "peer";
		announced.advertiseInteropVersion = 4;
		NetworkDiscoveryService discovery = new NetworkDiscoveryService();
		discovery.setParams(announced);
		discovery.start();
		DesktopSyncController sync = (DesktopSyncController) controller.getSyncController();
		// With no peer selected, the sync command has to use the peer that discovery finds.
		sync.setSelectedPeer(null);
		assertTrue(waitFor(() -> sync.getPeers().contains(at), 10000));
		newItem("jla:Note", "from here");
		run(CommandRegistry.sync);
		String where = "peer (" + at.host + ":" + at.port + ")";
		// The supplier prints every collected status line if the wait times out.
		assertTrue(waitFor(() -> status.contains("Sync complete " + where), 20000), status::toString);
		assertTrue(status.contains("Connecting " + where));
		assertTrue(rootTitles().contains("from the peer"));
		// The read transaction is ended in finally so the peer's count of open readers drops back.
		Transaction t = peer.beginReadTransaction(LockingReason.UI_RENDERING, 0);
		try {
			assertTrue(t.getItemsAsList(ContextLookup.getRootFolder(t)).stream()
					.anyMatch(item -> "from here".equals(t.getPropertyAsString(item, "jla:title"))));
		} finally {
			peer.endReadTransaction();
		}
	}

	/** A peer with another password: "Sync failed" is shown with the reason, nothing is merged. */
	@Test
	void peerWithAnotherPasswordIsReported() throws Exception {
		PeerInfo at = new PeerInfo();
		// The password "other" differs from PASSWORD, so the sync fails and no items are merged.
		startPeer("other", "not merged", at);
		((DesktopSyncController) controller.getSyncController()).setSelectedPeer(at);
		takeShown();
		run(CommandRegistry.sync);
		assertTrue(waitFor(() -> status.contains("Sync failed " + at), 20000), status::toString);
		assertTrue(waitFor(() -> shown.toString().contains("The database on the other computer has a different password."), 5000));
		assertFalse(rootTitles().contains("not merged"));
	}

	/** Job 26, no peer discovered: Sync asks for host:port; a wrong port fails and is corrected; the next Sync uses the peer. */
	@Test
	void peerEnteredByHandIsAskedForAndCorrected() throws Exception {
		pump(); // a peer dialog left by an earlier failed sync is closed first
		PeerInfo at = new PeerInfo();
		startPeer(PASSWORD, "entered by hand", at);
		// An empty discovery folder keeps any running instance from being found, so Sync has to
		// ask for host:port. The property is restored at the end.
		String discovery = System.getProperty("fensalix.db.discovery.dir");
		System.setProperty("fensalix.db.discovery.dir", Files.createTempDirectory("alone").toString());
		DesktopSyncController sync = (DesktopSyncController) controller.getSyncController();
		sync.setSelectedPeer(null);
		sync.setPeerList(new ArrayList());
		// Nothing listens on a port that was just released, so connecting to it fails.
		int wrong;
		try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			wrong = free.getLocalPort();
		}
		// answers feeds the host:port prompt. The wait below confirms that the first Sync asked
		// once.
		answers.add(at.host + ":" + wrong);
		run(CommandRegistry.sync);
		assertTrue(waitFor(answers::isEmpty, 5000));
		// The second Sync reports the failure of the wrong address and asks again, taking the
		// correct address.
		answers.add(at.host + ":" + at.port);
		run(CommandRegistry.sync);
		assertTrue(waitFor(() -> status.contains("Sync failed " + at.host + ":" + wrong) && answers.isEmpty(), 20000), status::toString);
		// The third Sync uses the corrected peer without asking.
		run(CommandRegistry.sync);
		assertTrue(waitFor(() -> status.contains("Sync complete " + at), 20000), status::toString);
		assertTrue(rootTitles().contains("entered by hand"));
		sync.setPeerList(new ArrayList());
		System.setProperty("fensalix.db.discovery.dir", discovery);
	}
}
