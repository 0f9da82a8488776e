/*
 * Serves one browser extension request on a daemon thread that the constructor starts. The thread
 * reads one line, parses its form-encoded fields, and answers at once for a locked database, a bad
 * address, an unknown action or a save. A find is handed to FindLoginStarter, which later answers
 * through respond or handle. The answered flag, checked under answer's lock, lets only the first
 * answer reach the socket, and every answer closes the socket.
 */
package unnamed;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.db.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * One browser extension request: a line of form-encoded fields, "action=find&url=..." or
 * "action=save&url=...&user=...&pass=...", answered once with a line of form-encoded fields:
 * "status=ok" with title, user, pass and mode of a login, "status=none" when no login was chosen,
 * or "status=error&message=...".
 */
public class ClientConnection implements ExtensionContext, Runnable {

	/**
	 * A client that stays silent for ten seconds makes the read throw an IOException, which is
	 * logged and closes the socket with no answer.
	 */
	private static final int READ_TIMEOUT_MS = 10000;
	private static final int MAX_REQUEST_LENGTH = 16384;

	private final Socket socket;
	private boolean answered;

	public ClientConnection(LocalServer server, Socket socket) {
		this.socket = socket;
		Thread thread = new Thread(this, "Browser Extension Request");
		thread.setDaemon(true);
		thread.start();
	}

	public void run() {
		try {
			socket.setSoTimeout(READ_TIMEOUT_MS);
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
			StringBuilder line = new StringBuilder();
			// Reads one character at a time up to a newline or the end of the stream, so a last
			// line with no newline is still handled.
			for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
				// The length is checked before each append, so a 16384-character line is accepted
				// and a 16385th character throws.
				if (line.length() == MAX_REQUEST_LENGTH)
					throw new IOException("Request too long");
				line.append((char) c);
			}
			Map<String, String> fields = parse(line.toString().trim());
			String action = fields.get("action");
			String url = fields.get("url");
			// The lock is checked before the address or action, so a locked database gives the
			// same error for every request.
			if (!BaseController.getDatabase().isLoggedInLocally()) {
				answer("status=error&message=" + encode("B-Folders is locked"));
			} else if (!isUrl(url)) {
				answer("status=error&message=" + encode("Not a page address: " + url));
			} else if ("find".equals(action)) {
				new FindLoginStarter(url, this).scheduleNow();
			} else if ("save".equals(action)) {
				new SaveLoginTask(new LoginRequest(url, fields.get("user"), fields.get("pass")), this).scheduleNow();
				// A save is answered right away, before its task runs; later failures reach
				// handle, where answer returns false.
				answer("status=ok");
			} else {
				answer("status=error&message=" + encode("Unknown action: " + action));
			}
		} catch (IOException e) {
			Log.warning("Browser extension request failed: " + e.getMessage());
			close();
		}
	}

	public void respond(LoginResult result) {
		if (result == null) {
			answer("status=none");
			return;
		}
		StringBuilder b = new StringBuilder("status=ok");
		append(b, "title", result.title);
		append(b, "user", result.username);
		append(b, "pass", result.password);
		append(b, "mode", result.mode == null ? null : result.mode.name());
		answer(b.toString());
	}

	/**
	 * Failures after the answer was sent (a save runs on after "status=ok") go to the program's
	 * error handling instead.
	 */
	public void handle(Throwable e) {
		String message = BaseController.describeError(e);
		// The message falls back to the localized message and then to toString, so it is never
		// null.
		if (message == null || message.length() == 0)
			message = e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.toString();
		if (!answer("status=error&message=" + encode(message)))
			AppController.getInstance().handleError(e);
	}

	/**
	 * Sends the answer line unless one was sent; returns false when one was.
	 */
	private synchronized boolean answer(String line) {
		if (answered)
			return false;
		// The flag is set before writing, so a failed write still counts as the answer.
		answered = true;
		try {
			OutputStream out = socket.getOutputStream();
			out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
			out.flush();
		} catch (IOException e) {
			Log.warning("Browser extension answer failed: " + e.getMessage());
		}
		close();
		return true;
	}

	private void close() {
		try {
			socket.close();
		} catch (IOException e) {
			// already closed
		}
	}

	private static boolean isUrl(String url) {
		try {
			return url != null && new URL(url).getHost().length() > 0;
		} catch (MalformedURLException e) {
			return false;
		}
	}

	private static Map<String, String> parse(String line) {
		Map<String, String> fields = new HashMap<String, String>();
		// Pairs with no "=" or an empty name are skipped, and the value is everything after the
		// first "=", so "a=1=2" maps a to "1=2". A repeated name keeps its last value.
		for (String pair : line.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return fields;
	}

	private static void append(StringBuilder b, String name, String value) {
		// Null values are left out, so a login with no mode gets no mode field.
		if (value != null)
			b.append('&').append(name).append('=').append(encode(value));
	}

	private static String encode(String value) {
		return URLEncoder.encode(value, StandardCharsets.UTF_8);
	}
}
