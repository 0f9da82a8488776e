package unnamed;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.db.IProgressMonitor;

/**
 * Puts the edit context in the given sort order and applies the edit.
 */
public class ApplySortOperation extends AbstractOperation {

	private final int sortOrder;

	private final BaseController owner;

	public ApplySortOperation(int sortOrder, BaseController owner) {
		this.sortOrder = sortOrder;
		this.owner = owner;
	}

	@Override
	protected void runOperation(IProgressMonitor monitor) {
		StoreContext context = owner.getTransaction().getCurrent();
		// With no current edit context, nothing is sorted and the command manager is not touched.
		if (context == null)
			return;
		// The order is set before apply, so the applied edit carries it.
		context.setSortOrder(sortOrder);
		owner.commandManager.apply();
	}
}
