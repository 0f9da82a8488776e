package unnamed;

import com.fensalix.bfolders.base.EventHandler;
import com.fensalix.bfolders.base.ItemNames;
import com.fensalix.bfolders.base.ItemClipboard;
import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Pastes the items cut or copied in the program at the current placement: cut items are moved,
 * copied ones duplicated with their contents (command paste).
 */
public class PasteCommand extends ActionHandler {

	@Override
	public void refreshState() {
		Placement placement = database.isLoggedInLocally() ? controller.getPlacementManager().getPlacement() : null;
		setEnabled(placement != null && !placement.isReadOnly() && ItemSorter.ITEM_TYPE.equals(placement.getContainerType())
				&& controller.getItemClipboard().getActive() != null);
	}

	@Override
	public void execute(ValueHolder value) {
		final ItemClipboard clipboard = controller.getItemClipboard();
		final Object[] items = clipboard.getActive();
		if (items == null) {
			return;
		}
		// Read once before the operation starts, so the paste and its end handler use the same
		// mode.
		final boolean cut = clipboard.isCut();
		controller.startOperation(new ItemChangeOperation("Paste") {
			@Override
			protected void execute(Transaction t, IProgressMonitor monitor) {
				Placement placement = placementManager.getPlacement();
				// Taken before any change, so the view can be put back afterwards showing the
				// pasted items.
				Placement restore = placementManager.getRestorePlacement(placement);
				Object parent = placement.getParent();
				Object next = placement.getNextSibling();
				List pasted = new ArrayList();
				for (int i = 0; i < items.length; i++) {
					// A container cannot go into itself or below itself.
					if (items[i] == next || ItemNames.isWithin(t, parent, items[i])) {
						// The item equal to next is also skipped, since it cannot go before
						// itself.
						continue;
					}
					if (cut) {
						move(t, items[i], parent, next);
						pasted.add(items[i]);
					} else {
						Object copy = ItemCopier.copy(t, items[i], parent, null, true);
						// The copy is moved before a sibling only when one is set; otherwise it
						// stays where ItemCopier put it.
						if (next != null) {
							t.insertItem(parent, copy, next, true);
						}
						created(copy);
						pasted.add(copy);
					}
				}
				// Skipped items are neither pasted nor selected; if all are skipped, an empty list
				// is selected.
				getItemSelector().select(pasted, t);
				placementManager.restore(restore, pasted.toArray());
			}
		}, new EventHandler() {
			public void handle(OperationStatus status) {
				// Cut items are moved once; pasting again would find them already there.
				if (cut && status.isOk()) {
					clipboard.reset();
				}
			}
		});
	}
}
