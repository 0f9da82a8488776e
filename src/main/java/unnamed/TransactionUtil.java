package unnamed;

/**
 * Runs work in a transaction on the calling thread without progress reports.
 */
public class TransactionUtil {

	public static void runTransaction(TransactionWork work, boolean readOnly) {
		// A fresh NullProgressMonitor on each call, so no progress is reported.
		TransactionRunner.run(work, new NullProgressMonitor(), readOnly);
	}
}
