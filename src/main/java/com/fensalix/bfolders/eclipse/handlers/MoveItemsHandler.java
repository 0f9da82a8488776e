/*
 * Opens the move-items dialog for the current placement. The command is enabled only for a
 * writable placement of the item container type that holds an item. The placement is read when the
 * command runs, before the dialog is queued on the UI thread. The dialog therefore receives that
 * same placement object even if the selection changes before it opens.
 */
package com.fensalix.bfolders.eclipse.handlers;

import unnamed.AppController;
import unnamed.EnablementCondition;
import unnamed.MoveItemsDialog;
import unnamed.Placement;
import unnamed.PlacementCondition;
import unnamed.SelectionBasedHandler;
import unnamed.ItemSorter;
import unnamed.ValueHolder;

public class MoveItemsHandler extends SelectionBasedHandler {

	@Override
	public void execute(ValueHolder valueHolder) {

		final Placement placement = controller.getPlacementManager().getPlacement();

		controller.runInUiThread(new Runnable() {
			public void run() {
				new MoveItemsDialog(AppController.getInstance().getShell(), placement).open();
			}
		});
	}

	@Override
	protected EnablementCondition createEnablementCondition() {
		return new PlacementCondition() {
			public boolean accepts(Placement selected) {
				// Enabled only for a writable placement whose container type is
				// ItemSorter.ITEM_TYPE and that has an item.
				if (selected == null || !selected.getContainerType().equals(ItemSorter.ITEM_TYPE)
						|| selected.getItem() == null || selected.isReadOnly()) {
					return false;
				}
				return true;
			}
		};
	}
}
