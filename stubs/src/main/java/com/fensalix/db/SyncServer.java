// Small stand-in for the maker's com.fensalix.db library, which can't be had; written from the program's calls.
package com.fensalix.db;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Serves sync sessions of peers on a TCP port, on the loopback address unless the params name a host.
 */
public class SyncServer {

	private final Database db;
	private SyncServerParams params = new SyncServerParams();
	private ServerSocket socket;
	private Thread acceptor;

	SyncServer(Database db) {
		this.db = db;
	}

	/** Takes effect at the next start. */
	public synchronized void setParams(SyncServerParams params) {
		this.params = params;
	}

	/** Starts listening, after stopping a server running with other params; BindException when the port is taken. */
	public synchronized void start() throws IOException {
		InetAddress host = params.host == null ? InetAddress.getLoopbackAddress() : InetAddress.getByName(params.host);
		if (socket != null && socket.getInetAddress().equals(host) && socket.getLocalPort() == params.port)
			return;
		stop();
		ServerSocket ss = new ServerSocket();
		try {
			ss.setReuseAddress(true);
			ss.bind(new InetSocketAddress(host, params.port));
		} catch (IOException e) {
			ss.close();
			throw e;
		}
		socket = ss;
		acceptor = new Thread(() -> accept(ss), "Sync Server");
		acceptor.setDaemon(true);
		acceptor.start();
		Log.info("Sync server listening on " + ss.getLocalSocketAddress());
	}

	/** Closes the socket and waits for its accept thread, so that the port is free again. */
	public synchronized void stop() {
		try {
			if (socket != null) {
				socket.close();
				acceptor.join();
			}
		} catch (IOException | InterruptedException e) {
			Log.warning("Cannot close the sync server: " + e);
		}
		socket = null;
	}

	private void accept(ServerSocket ss) {
		while (!ss.isClosed()) {
			try {
				Socket s = ss.accept();
				Thread t = new Thread(() -> SyncSession.serve(db, s), "Sync Session");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				if (!ss.isClosed())
					Log.warning("Sync server: " + e);
			}
		}
	}
}
