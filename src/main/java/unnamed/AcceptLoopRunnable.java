/*
 * Loops on the server's socket, wrapping each accepted connection in a new ClientConnection until
 * accept throws an IOException.
 */
package unnamed;

import java.io.IOException;

class AcceptLoopRunnable implements Runnable {

	final LocalServer server;

	AcceptLoopRunnable(LocalServer server) {
		this.server = server;
	}

	@Override
	public void run() {
		while (true) {
			try {
				new ClientConnection(server, server.socket.accept());
			} catch (IOException e) {
				break;
			}
		}
	}
}
