/*
 * File input stream whose available() always reports the length passed at construction, cast to
 * int, rather than the bytes left in the file.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

class LengthLimitedFileInputStream extends FileInputStream {

	final LocalServer server;
	private final long length;

	LengthLimitedFileInputStream(LocalServer server, File f, long length) throws FileNotFoundException {
	    super(f);
	    this.server = server;
	    this.length = length;
	}
	@Override
	public int available() {
		return (int)length;
	}
}
