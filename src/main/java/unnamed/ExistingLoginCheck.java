/*
 * Decides whether a login request is new by searching stored logins for its URL inside a
 * transaction. doRun replaces null fields with empty strings and parses the URL before starting
 * the transaction. runInTransaction then clears isNew when a stored item matches both username and
 * password.
 */
package unnamed;

import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ExistingLoginCheck extends TransactionJob {

	String url;
	String username;
	String password;
	/**
	 * Starts true and ends true only when the URL parses and no stored login matches both
	 * credentials.
	 */
	boolean isNew = true;
	URL parsedUrl = null;

	public ExistingLoginCheck(LoginRequest source) {
		this.url = source.getUrl();
		this.username = source.getUsername();
		this.password = source.getPassword();
	}

	@Override
	protected void doRun(IProgressMonitor monitor) {
		if(url == null)	 url = "";
		if(username == null) username = "";
		if(password == null) password = "";

		try {
			parsedUrl = new URL(url);
		} catch (MalformedURLException e1) {
			// A URL that cannot be parsed counts as not new, and no transaction runs, so
			// SaveLoginTask will not schedule a save.
			this.isNew = false;

			return;
		}

		super.doRun(monitor);
	}

	@Override
	protected void runInTransaction(Transaction txn, IProgressMonitor monitor) {
		Set searchUrls = LoginFinder.urlSet(parsedUrl, true);
		List<Object> results = new ArrayList<Object>();


		LoginFinder.collect(ContextLookup.getRootFolder(txn), searchUrls, results, txn);

		for(Object item: results) {
			String storedPassword = txn.getPropertyAsText(item, "jlas:pass");
			String storedUsername = txn.getPropertyAsText(item, "jlas:user");

			// Calling equals on the request values, which are never null here, means a null stored
			// value simply fails to match.
			if(password.equals(storedPassword) && username.equals(storedUsername)) {
				isNew = false;
			}
		}
	}
}
