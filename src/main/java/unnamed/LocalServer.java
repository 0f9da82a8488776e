package unnamed;

import com.fensalix.db.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

/**
 * Server for the browser extensions: listens on the loopback address at the port of the settings
 * and serves each connection in a ClientConnection.
 */
public class LocalServer {

	ServerSocket socket;

	/**
	 * Starts listening; a port in use (such as by another instance) is logged and leaves the
	 * server off.
	 */
	public void start() {
		int port = AppPreferences.getInstance().getExtensionPort();
		try {
			// Bound to loopback only, so only local processes can connect; 50 is the backlog of
			// pending connections.
			socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		} catch (IOException e) {
			Log.warning("Browser extension server cannot listen on port " + port + ": " + e.getMessage());
			// No accept thread starts, and socket keeps its earlier value.
			return;
		}
		Thread thread = new Thread(new AcceptLoopRunnable(this), "Browser Extension Server");
		// A daemon thread, so the accept loop does not keep the JVM running at exit.
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * Closes the server socket, which ends the accept loop.
	 */
	public void stop() {
		try {
			// Null when start never opened a socket.
			if (socket != null)
				socket.close();
		} catch (IOException e) {
			Log.warning("Closing the browser extension server failed: " + e.getMessage());
		}
	}

	/**
	 * No Internet Explorer add-on comes with this program, so this tells the user so.
	 */
	public void installInInternetExplorer() {
		AppController.getInstance().showInfo("Install in Internet Explorer",
				"Internet Explorer integration is not available on this system.");
	}
}
