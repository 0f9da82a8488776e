/*
 * Defers through runLater to OpenWindowRunnable, which queues a window of default size.
 */
package unnamed;

import com.fensalix.bfolders.base.BaseController;

public class OpenWindowCommand extends SelectionBaseHandler {

	@Override
	public void execute(ValueHolder value) {
		BaseController.getInstance().runLater(new OpenWindowRunnable(this));
	}
}
