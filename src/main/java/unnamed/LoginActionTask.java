/*
 * Serves an extension's login action on one entry. It first runs AutoFillOperation with the given
 * behavior and platform, then runs LoginFillOperation to act on the entry according to the
 * requested mode.
 */
package unnamed;

import com.fensalix.db.IProgressMonitor;

public class LoginActionTask extends ExtensionServeTask {

		private final Object entry;
		private final AutoFillMode behavior;
		private final PlatformType platform;
		private final LoginMode mode;

		public LoginActionTask(Object entry, LoginMode mode, AutoFillMode behavior, PlatformType platform, ExtensionContext context) {
			super(context);
			this.entry = entry;
			this.mode = mode;
			this.behavior = behavior;
			this.platform = platform;
		}

		@Override
		protected void doRun(IProgressMonitor monitor) {

			// A null behavior skips the auto-fill step, but the login fill below always runs.
			if( behavior != null ) {
				new AutoFillOperation(entry, behavior, platform).run(monitor);
			}

			new LoginFillOperation(mode, entry, context, AppController.getInstance()).run(monitor);

		}

	}
