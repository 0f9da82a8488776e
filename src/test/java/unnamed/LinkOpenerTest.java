package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.fensalix.bfolders.base.LinkType;

import org.junit.jupiter.api.Test;

class LinkOpenerTest extends ProgramTest {

	/** The link handed to openLink; run off the UI thread, whose launch is posted and never run (no pump here). */
	private static String link(String value, LinkType type) throws InterruptedException {
		LinkOpener opener = new LinkOpener(value, type);
		// The opener runs on its own thread, not the UI thread, so its launch is only posted. That
		// launch never runs here, because nothing pumps the event loop.
		Thread thread = new Thread(opener);
		thread.start();
		thread.join();
		// After join, type and value hold what would be handed to openLink.
		return opener.type + " " + opener.value;
	}

	/** Job 23: a field value opens as e-mail, telephone or URL (a protocol added unless it has one or is a path). */
	@Test
	void classifiesFieldValuesAsEmailTelephoneOrUrl() throws Exception {
		assertEquals("EMAIL mailto:jane.doe+news@example.co.uk", link("jane.doe+news@example.co.uk", LinkType.UNKNOWN));
		assertEquals("TEL tel:+15551234567", link("+1 (555) 123-4567", LinkType.UNKNOWN));
		assertEquals("URL http://www.example.com/a b", link("www.example.com/a b", LinkType.UNKNOWN));
		assertEquals("URL ftp://host/file", link("ftp://host/file", LinkType.UNKNOWN));
		// A UNC path keeps no protocol, even when typed as URL.
		assertEquals("URL \\\\server\\share", link("\\\\server\\share", LinkType.URL));
		// With the type given, characters are percent-escaped: a space becomes %20 and "*" becomes
		// %2A, while the "-" in the telephone number is dropped.
		assertEquals("EMAIL mailto:a%20b@c", link("a b@c", LinkType.EMAIL));
		assertEquals("TEL tel:12%2A3", link("1-2*3", LinkType.TEL));
	}
}
