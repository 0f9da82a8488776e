/*
 * Serves a save-login extension request: it runs ExistingLoginCheck synchronously and schedules a
 * SaveLoginJob only when the check reports the login as new.
 */
package unnamed;

import com.fensalix.db.IProgressMonitor;

public class SaveLoginTask extends ExtensionServeTask {

	private final LoginRequest source;

	public SaveLoginTask(LoginRequest source, ExtensionContext context) {
		super(context);
		this.source = source;
	}

	@Override
	protected void doRun(IProgressMonitor monitor) {
		ExistingLoginCheck elc = new ExistingLoginCheck(source);
		elc.run(monitor);
		if(elc.isNew) {
			AppController.getInstance().schedule(new SaveLoginJob(source, context));
		}
	}

}
