// Small stand-in for the maker's com.fensalix.db library, which can't be had; written from the program's calls.
package com.fensalix.db;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Log of the database and the program; goes to the provider set with setProvider, else to
 * java.util.logging.
 */
public class Log {

	/**
	 * Receives the log messages.
	 */
	public interface IProvider {

		void debug(String msg);

		void info(String msg);

		void warning(String msg);

		void error(String msg, Throwable ex);
	}

	private static final Logger LOGGER = Logger.getLogger("com.fensalix.db");
	private static volatile IProvider provider;

	public static void setProvider(IProvider p) {
		provider = p;
	}

	public static void debug(String msg) {
		IProvider p = provider;
		if (p != null)
			p.debug(msg);
		else
			LOGGER.fine(msg);
	}

	public static void info(String msg) {
		IProvider p = provider;
		if (p != null)
			p.info(msg);
		else
			LOGGER.info(msg);
	}

	public static void warning(String msg) {
		IProvider p = provider;
		if (p != null)
			p.warning(msg);
		else
			LOGGER.warning(msg);
	}

	public static void error(String msg, Throwable ex) {
		IProvider p = provider;
		if (p != null)
			p.error(msg, ex);
		else
			LOGGER.log(Level.SEVERE, msg, ex);
	}
}
