package com.fensalix.bfolders.messages;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

import org.eclipse.core.runtime.Platform;

/**
 * Messages read from a properties file of a plug-in. Outside a running platform (unit tests) the
 * file is read from the root of the class path.
 */
public class MessageBundle {

	private final Properties messages = new Properties();

	public MessageBundle(String bundleId, String baseName) throws FileNotFoundException {
		String fileName = baseName + ".properties";
		URL url = Platform.isRunning() ? Platform.getBundle(bundleId).getEntry(fileName)
				: MessageBundle.class.getResource("/" + fileName);
		if (url == null) {
			throw new FileNotFoundException(bundleId + "/" + fileName);
		}
		try (InputStream in = url.openStream()) {
			messages.load(in);
		} catch (IOException e) {
			// Read failures become FileNotFoundException too, so callers handle a single checked
			// type.
			throw new FileNotFoundException(url + ": " + e.getMessage());
		}
	}

	/**
	 * A missing key gives the key between exclamation marks, so it shows in the user interface.
	 */
	public String getString(String key) {
		// For example, key title with no entry gives "!title!".
		return messages.getProperty(key, "!" + key + "!");
	}
}
