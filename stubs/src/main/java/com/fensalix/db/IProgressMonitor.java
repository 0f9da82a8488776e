// Small stand-in for the maker's com.fensalix.db library, which can't be had; written from the program's calls.
package com.fensalix.db;

/**
 * Receives the progress of long database work.
 */
public interface IProgressMonitor {

	void beginTask(String name, int totalWork);

	void worked(int work);

	void done();
}
