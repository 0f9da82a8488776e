/*
 * Serves a find-login extension request by running FindLoginOperation for the URL, with the
 * application controller as its transaction provider.
 */
package unnamed;

import com.fensalix.db.IProgressMonitor;

public class FindLoginStarter extends ExtensionServeTask {

	private final String url;

	public FindLoginStarter(String url, ExtensionContext context) {
		super(context);
		this.url = url;
	}

	@Override
	protected void doRun(IProgressMonitor monitor) {
		new FindLoginOperation(url, context, AppController.getInstance()).run(monitor);
	}

}
