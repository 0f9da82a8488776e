package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;

import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ExtensionServerTest extends ProgramTest {

	private static int port;

	@BeforeAll
	static void startServer() throws Exception {
		// Port 0 picks a free loopback port. The socket closes so the server can bind that port.
		try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = free.getLocalPort();
		}
		Field node = AppPreferences.class.getDeclaredField("node");
		node.setAccessible(true);
		((IEclipsePreferences) node.get(AppPreferences.getInstance())).putInt("extensionPort", port);
		controller.getBrowserIntegration().start();
	}

	/** The server's answer to one request line, as the browser extension sends it. */
	private static String request(String line) throws Exception {
		// Runs on another thread so the test thread can keep waiting while the server answers.
		CompletableFuture<String> answer = CompletableFuture.supplyAsync(() -> {
			try (Socket s = new Socket(InetAddress.getLoopbackAddress(), port)) {
				s.getOutputStream().write((line + "\n").getBytes(StandardCharsets.UTF_8));
				// The server answers with a single line.
				return new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8)).readLine();
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		});
		// Gives up after 10 s instead of blocking forever.
		assertTrue(waitFor(answer::isDone, 10000));
		return answer.get();
	}

	private static long logins(String user) {
		return read(tx -> tx.getItemsAsList(ContextLookup.getRootFolder(tx)).stream()
				.filter(item -> user.equals(tx.getPropertyAsString(item, "jlas:user"))).count());
	}

	private static void login(String location, String user, String fillMode) {
		write(tx -> {
			Object item = tx.addItem(ContextLookup.getRootFolder(tx), "jla:Password");
			tx.setPropertyAsString(item, "jlas:title", user);
			tx.setPropertyAsString(item, "jlas:location", location);
			tx.setPropertyAsString(item, "jlas:user", user);
			tx.setPropertyAsString(item, "jlas:pass", "pw");
			tx.setPropertyAsString(item, "jla:lad", fillMode);
		});
	}

	/** Job 27: a login saved from the browser is found for a page of its site; the user picks Fill in the dialog. */
	@Test
	void savedLoginIsFoundForAPageOfItsSite() throws Exception {
		// The password is URL-encoded: p%26ss stands for "p&ss".
		assertEquals("status=ok", request("action=save&url=https%3A%2F%2Fshop.example.com%2Flogin&user=jane&pass=p%26ss"));
		assertTrue(waitFor(() -> logins("jane") == 1, 5000));
		answers.add("Fill");
		takeShown();
		// The title is the saved host. The www prefix of the requested page still matches, and the
		// password comes back encoded.
		assertEquals("status=ok&title=shop.example.com&user=jane&pass=p%26ss&mode=AUTOFILL",
				request("action=find&url=http%3A%2F%2Fwww.shop.example.com%2Fcart"));
		// The dialog names the requested host, www included.
		assertTrue(takeShown().contains("Browser Login\nSaved logins for www.shop.example.com:"));
	}

	/** A login with the same user and password for the host is not saved twice (ExistingLoginCheck); another password is. */
	@Test
	void duplicateLoginIsNotSavedAgain() throws Exception {
		String save = "action=save&url=https%3A%2F%2Fmail.example.org%2F&user=joe&pass=";
		request(save + "one");
		assertTrue(waitFor(() -> logins("joe") == 1, 5000));
		// Same user and password again: not saved.
		request(save + "one");
		request(save + "two");
		assertTrue(waitFor(() -> logins("joe") == 2, 5000));
		// Waits until no job is running, so a late duplicate save would show up in the count.
		assertTrue(waitFor(Job.getJobManager()::isIdle, 5000));
		assertEquals(2, logins("joe"));
	}

	/** One login set to fill and submit is answered at once, also for a subdomain; "never" is not offered; no login: none; a bad address: an error. */
	@Test
	void findFollowsTheFillModeOfTheLogins() throws Exception {
		login("bank.example", "auto", "AUTOFILLANDSUBMIT");
		// A login set to NONE is not offered, so only the other login matches.
		login("https://bank.example/x", "never", "NONE");
		takeShown();
		assertEquals("status=ok&title=auto&user=auto&pass=pw&mode=AUTOFILLANDSUBMIT",
				request("action=find&url=https%3A%2F%2Fonline.bank.example%2F"));
		// A single login set to fill and submit is answered without a dialog.
		assertEquals("", takeShown());
		// With no match, the dialog is closed and the answer is status=none.
		assertEquals("status=none", request("action=find&url=https%3A%2F%2Fnowhere.example%2F")); // dialog closed
		assertTrue(takeShown().contains("No saved login for nowhere.example."));
		// The message is URL-encoded, with + for a space and %3A for a colon.
		assertEquals("status=error&message=Not+a+page+address%3A+nonsense", request("action=find&url=nonsense"));
	}
}
