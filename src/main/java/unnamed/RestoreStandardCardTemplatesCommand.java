/*
 * Enabled whenever the user is logged in locally. It starts an item operation in which
 * ContextLookup puts back the missing standard card templates, and no completion handler is
 * registered.
 */
package unnamed;

import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;

/**
 * Puts back the standard card templates that are missing (command restoreStandardCardTemplates).
 */
public class RestoreStandardCardTemplatesCommand extends ActionHandler {

	@Override
	public void refreshState() {
		setEnabled(database.isLoggedInLocally());
	}

	@Override
	public void execute(ValueHolder value) {
		controller.startOperation(new ItemOperation("Restore Standard Card Templates") {
			@Override
			protected void execute(Transaction t, IProgressMonitor monitor) {
				ContextLookup.restoreStandardTemplates(t);
			}
		}, null);
	}
}
