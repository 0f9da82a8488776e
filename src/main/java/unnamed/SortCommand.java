/*
 * Toggles the current container between manual order (DEFAULT_SORT) and the sorted order found for
 * its folder, and caches a sorted flag that the tool item shows as its checked state. refreshState
 * reads the container's order in a read transaction and asks the command service to refresh the
 * command's elements only when the flag changes, so accept can set the checked state again.
 */
package unnamed;

import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;

import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;

/**
 * Switches the current container between its manual order and sorted order; the tool item shows
 * whether it is sorted (command sort).
 */
public class SortCommand extends ActionHandler implements ElementConsumer {

	private static final String COMMAND_ID = "com.fensalix.bfolders.sort";

	private boolean sorted;

	@Override
	public void refreshState() {
		final Location location = database.isLoggedInLocally() ? controller.getNavigator().getCurrent() : null;
		// state stays false when the command is disabled, so a disabled command also reports
		// unsorted.
		final boolean[] state = new boolean[1];
		boolean enabled = location != null && location.getKind() == LocationKind.ITEM && !location.isReadOnly();
		if (enabled) {
			controller.runTransaction(new TransactionAction() {
				public void run(Transaction t) {
					state[0] = ItemSorter.getSortOrder(location.getFolder().getItem(t), t) != ItemSorter.DEFAULT_SORT;
				}
			});
		}
		setEnabled(enabled);
		// Refreshing only on a change keeps every state refresh from updating the tool item, and
		// the workbench check skips the refresh when no workbench is running.
		if (sorted != state[0]) {
			sorted = state[0];
			if (PlatformUI.isWorkbenchRunning())
				PlatformUI.getWorkbench().getService(ICommandService.class).refreshElements(COMMAND_ID, null);
		}
	}

	public void accept(UiElement element) {
		element.setChecked(sorted);
	}

	@Override
	public void execute(ValueHolder value) {
		final Folder folder = controller.getNavigator().getCurrent().getFolder();
		// The sorted order is looked up from the folder id before the operation starts; inside it,
		// the current order decides: manual becomes sortedOrder, and any other order goes back to
		// DEFAULT_SORT.
		final int sortedOrder = ItemSorter.getSortedOrder(folder.getId());
		controller.startOperation(new ItemOperation("Sort") {
			@Override
			protected void execute(Transaction t, IProgressMonitor monitor) {
				Object container = folder.getItem(t);
				boolean manual = ItemSorter.getSortOrder(container, t) == ItemSorter.DEFAULT_SORT;
				ItemSorter.setSortOrder(container, manual ? sortedOrder : ItemSorter.DEFAULT_SORT, t);
			}
		}, null);
		// The navigator is refreshed after startOperation returns.
		controller.getNavigator().refresh();
	}
}
