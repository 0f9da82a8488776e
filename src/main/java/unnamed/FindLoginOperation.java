/*
 * Looks up stored logins that match a URL, then either fills a single login directly or shows a
 * list. Matches whose desktop auto-fill mode is NONE are dropped first. If one match remains and
 * its mode is AUTOFILL or AUTOFILLANDSUBMIT, it goes straight to LoginFillOperation with the
 * matching LoginMode. Zero matches, several matches, or a single ASK match open a LoginListJob
 * instead, with a prompt that names the host.
 */
package unnamed;

import com.fensalix.bfolders.base.TransactionProvider;
import com.fensalix.bfolders.eclipse.Application;
import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lombok.SneakyThrows;

class FindLoginOperation extends TransactionJob {

	private final String url;
	private final TransactionProvider store;
	private final ExtensionContext context;

	public FindLoginOperation(String url, ExtensionContext context, TransactionProvider store) {
		this.url = url;
		this.store = store;
		this.context = context;
	}

	@Override
	@SneakyThrows
	protected void runInTransaction(Transaction txn, IProgressMonitor monitor) {

		// Parse URL
		URL sourceUrl = new URL(url);

		// Collect all matching login items
		List<Object> loginItems = new ArrayList<Object>();
		LoginFinder.collect(ContextLookup.getRootFolder(txn), LoginFinder.urlSet(sourceUrl, false), loginItems, txn);

		// Remove any with disabled AutoFillMode
		for(Iterator<Object> i = loginItems.iterator(); i.hasNext(); ) {
			Object item = i.next();
			// Removing through the iterator lets the list shrink while it is being walked.
			if( AutoFillMode.parse(txn.getPropertyAsString(item, PasswordItemType.autoFillProperty(PlatformType.DESKTOP))) == AutoFillMode.NONE)
				i.remove();
		}

		LoginMode mode = null;
		Object item = null;

		boolean showPrompt = true;
		if( loginItems.size() == 1) {
			item = loginItems.get(0);
			showPrompt = false;
			AutoFillMode afm = AutoFillMode.parse(txn.getPropertyAsString(item, PasswordItemType.autoFillProperty(PlatformType.DESKTOP)));
			if( afm == AutoFillMode.ASK ) {
				showPrompt = true;
			}
			else {
				if( afm == AutoFillMode.AUTOFILL )
					mode = LoginMode.AUTOFILL;
				else if( afm == AutoFillMode.AUTOFILLANDSUBMIT )
					mode = LoginMode.AUTOFILL_AND_SUBMIT;
			}
		}

		if( showPrompt) {

			String text;
			// Only an empty list gets the no-match wording; a single ASK item and several items
			// share the list wording.
			if (loginItems.size() == 0 ){
				text = String.format(Messages.getMessage("findLoginOperation.noMatchingLogin"), sourceUrl.getHost());
			}
			else {
				text = String.format(Messages.getMessage("findLoginOperation.matchingLogins"), sourceUrl.getHost());
			}

			LoginListJob task = new LoginListJob(loginItems, context, text);
			dispatcher.show(task);
		}
		else {
			// Fill the single matching login with its auto-fill mode
			if (!Application.IS_GTK) {
				// The host-named information message is skipped when running under GTK, but the
				// fill still happens.
				String text2 = String.format(Messages.getMessage("findLoginOperation.loginInfo"),sourceUrl.getHost());
				dispatcher.show(new MessageJob(text2));
			}
			new LoginFillOperation(mode, item, context, store).run(monitor);
		}
	}
}
