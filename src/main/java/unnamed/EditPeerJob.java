/*
 * Lets the user retype a sync peer as host:port in a JFace input dialog and saves the result to
 * the peer list. schedule hands the job to the UI thread, where run opens the dialog with this
 * object as its validator. isValid keeps OK unavailable until the text has a host, a colon and a
 * port SyncController accepts, so run can split the text without further checks. On OK the peer is
 * changed in place, and the whole list goes to the sync controller.
 */
package unnamed;

import com.fensalix.bfolders.base.AbstractSettings;
import com.fensalix.bfolders.base.BaseController;
import com.fensalix.bfolders.base.SyncController;
import com.fensalix.db.discovery.PeerInfo;

import java.util.List;

import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.window.Window;

/**
 * Lets the user edit the host and port of a sync peer in a small dialog; the edited peer is kept
 * in the configured peer list.
 */
public class EditPeerJob implements Runnable, IInputValidator {

	private final PeerInfo info;

	public EditPeerJob(PeerInfo info) {
		this.info = info;
	}

	public void schedule() {
		AppController.getInstance().runInUiThread(this);
	}

	public void run() {
		String initial = info.host == null ? "" : info.host + ":" + info.port;
		InputDialog dialog = new InputDialog(AppController.getInstance().getShell(), "Sync Peer",
				"Host and port of the peer (host:port):", initial, this);
		if (dialog.open() != Window.OK)
			return;
		String value = dialog.getValue().trim();
		// The split is at the last colon, so "files.local:8080" gives host "files.local" and port
		// 8080; isValid has already ensured this colon exists past the first character.
		int colon = value.lastIndexOf(':');
		SyncController controller = BaseController.getInstance().getSyncController();
		List peers = AbstractSettings.getInstance().getPeers();
		// The peer is removed before its fields change and added back afterwards, which puts it at
		// the end of the list.
		peers.remove(info);
		info.host = value.substring(0, colon);
		info.port = Integer.parseInt(value.substring(colon + 1));
		info.isDiscovered = false;
		info.isOnFileSystem = false;
		peers.add(info);
		controller.setPeerList(peers);
	}

	/**
	 * Accepts host:port with a valid port.
	 */
	public String isValid(String text) {
		int colon = text.trim().lastIndexOf(':');
		try {
			// Returning null is what tells the dialog the text is valid; ":80" fails because colon
			// must be above 0, and "host:abc" is rejected through the caught exception.
			if (colon > 0 && SyncController.isValidPort(Integer.parseInt(text.trim().substring(colon + 1))))
				return null;
		} catch (NumberFormatException e) {
			// reported below
		}
		return "Enter host:port, the port between " + SyncController.MIN_PORT + " and " + SyncController.MAX_PORT + ".";
	}
}
