/*
 * Base for background jobs that serve an extension request: subclasses supply doRun, and run
 * passes its failures to the extension context.
 */
package unnamed;

import com.fensalix.db.IProgressMonitor;

import java.lang.reflect.InvocationTargetException;

public abstract class ExtensionServeTask extends BaseJob {

	protected final ExtensionContext context;

	public ExtensionServeTask(ExtensionContext context) {
		super("Serving extension requst");
		this.context = context;
	}

	protected abstract void doRun(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException;

	@Override
	protected OperationStatus run(IProgressMonitor monitor) {
			try {
				doRun(monitor);
			} catch (InvocationTargetException e) {
				// The wrapped cause is handed on instead of the wrapper, and the job still reports
				// OK.
				context.handle(e.getCause());
			} catch (InterruptedException e) {
				context.handle(e);
			}
		return StatusImpl.OK;
	}
}
