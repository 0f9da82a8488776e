package com.fensalix.bfolders.eclipse.handlers;

import static org.junit.jupiter.api.Assertions.*;

import com.fensalix.bfolders.eclipse.utils.ClipboardUtils;

import org.junit.jupiter.api.Test;

import unnamed.ProgramTest;

// The launcher entry (CreateLauncherIconHandler) needs Platform.getInstallLocation, which fails off the platform: no test.
class ExtensionAddressTest extends ProgramTest {

	/** Job 28: the Chrome and Firefox commands put their extension page address on the clipboard. */
	@Test
	void copiesTheExtensionAddresses() {
		// The handlers take a null event.
		new CopyChromeExtensionAddressHandler().execute(null);
		assertEquals("http://www.vendor.example/b-folders/5/help/web/chrome/", ClipboardUtils.getText(display));
		// Each copy replaces the clipboard text, so this check sees only the Firefox address.
		new CopyFirefoxExtensionAddressHandler().execute(null);
		assertEquals("http://www.vendor.example/b-folders/5/help/web/firefox/", ClipboardUtils.getText(display));
	}
}
