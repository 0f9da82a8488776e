/*
 * Keeps ItemState snapshots of items, captured in a Transaction, so their recorded state can be
 * re-applied later. updateSnapshots first re-checks every stored snapshot against the transaction,
 * then adds snapshots for items the transaction marks as new. commitSnapshots restores each
 * snapshot into the transaction, reporting one unit of progress per item. It then swaps in states
 * captured just before the restore and selects or navigates to the affected items. allApplied and
 * removeInvalid both rely on each snapshot's isValid.
 */
package com.fensalix.bfolders.base;

import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import unnamed.ChangeRecord;
import unnamed.FolderModel;
import unnamed.NavigationLocation;
import unnamed.NavigationModel;

public class ItemSnapshotList extends ChangeRecord {

	/**
	 * Ordered ItemState records; the one at index 0 supplies the parent folder used by
	 * commitSnapshots.
	 */
	private ArrayList snapshots = new ArrayList();
	/**
	 * Fresh captures taken just before a commit, which become the new snapshots afterwards.
	 */
	private ArrayList previousSnapshots;

	public void addSnapshotsFromArray(Object[] items, Transaction tx) {

		if (items == null)
			return;

		for (Object item : items) {

			ItemState snapshot = new ItemState(item);
			snapshot.capture(tx);
			snapshots.add(snapshot);
		}
	}

	public void addSnapshotsFromList(List items, Transaction tx) {
		if (items == null)
			return;

		for (Object item : items) {
			ItemState snapshot = new ItemState(item);
			snapshot.capture(tx);
			snapshots.add(snapshot);
		}
	}

	/**
	 * Unlike the add methods, takes ItemState objects that are already captured and ignores tx.
	 */
	public void appendSnapshots(List items, Transaction tx) {

		if (items == null)
			return;

		if (items.isEmpty())
			return;

		snapshots.addAll(items);

	}

	public void updateSnapshots(Transaction tx) {

		refreshSnapshots(tx);

		createSnapshotsForNewItems(tx);

	}

	/**
	 * Only items the transaction reports as new get snapshots; each is captured, then checked
	 * against tx before being appended.
	 */
	private void createSnapshotsForNewItems(Transaction tx) {

		List items = tx.getItemsWithChangedProperties();

		if (items.size()>0)
		{

			List itemStates = new LinkedList();
	
			for (Object item : items) {
	
				if (tx.isNew(item))
				{
					// A new item must not already be tracked; the check sees only snapshots stored
					// before this call.
					if (hasSnapshotFor(item))
						throw new IllegalArgumentException(
								"Cannot create a snopshot for an item which already has such a snapshot!");
	
					ItemState state = new ItemState(item);
					state.capture(tx);
					state.checkChanges(tx);
					itemStates.add(state);
				}
			}
	
			appendSnapshots(itemStates, tx);
		}
	}

	private boolean hasSnapshotFor(Object item) {
		for (Iterator iterator = snapshots.iterator(); iterator.hasNext();) {
			ItemState s = (ItemState) iterator.next();

			if (s.getItem().equals(item))
				return true;
		}
		return false;
	}

	private void refreshSnapshots(Transaction tx) {
		for (ItemState s:(ArrayList<ItemState>)snapshots) {
			s.checkChanges(tx);
		}
	}

	public void commitSnapshots(NavigationModel model, Transaction tx,
			IProgressMonitor monitor) {

		NavigationLocation sourceItem = model.getCurrent();

		if (sourceItem == null)
			return;

		// Requires at least one snapshot; its parent decides which folder is shown after the
		// commit.
		ItemState state0 = (ItemState) snapshots.get(0);

		FolderModel folder = BaseController.getInstance().getItemSorter()
				.findFolderModel(state0.getParent(), tx);

		Object sourceFolder = state0.getParent();

		// Captures each item's state before restoring, so afterwards the list describes the state
		// that the restore replaced.
		backupSnapshots(tx);

		for (int i = 0; i < snapshots.size(); i++) {

			ItemState state = (ItemState) snapshots.get(i);

			state.restore(tx);

			if (monitor != null)
				monitor.worked(1);

		}

		restoreBackup(tx);

		if (sourceFolder != null) {

			NavigationLocation newSource = model.refreshLocation(sourceItem);

			// Stays in place and only selects when the folder is virtual or the refreshed location
			// shows the same folder and item; otherwise navigates there.
			if (newSource.getFolder().isVirtual()
					|| (newSource.getFolder() == folder && sourceFolder == newSource
							.getItem()))
				model.selectItems(newSource, currentItems());
			else {
				model.navigateTo(tx, monitor, folder, sourceFolder, currentItems());
			}
		}
	}

	private void backupSnapshots(Transaction tx) {

		ListIterator it = snapshots.listIterator();

		previousSnapshots = new ArrayList();

		while (it.hasNext()) {
			ItemState state = (ItemState) it.next();

			ItemState backup = new ItemState(state.getItem());
			backup.capture(tx);

			previousSnapshots.add(backup);
		}
	}

	private void restoreBackup(Transaction tx) {
		snapshots = new ArrayList();

		if ((previousSnapshots != null) && (previousSnapshots.size() > 0)) {
			snapshots.addAll(previousSnapshots);
			updateSnapshots(tx);
		}
	}

	/**
	 * Returns null, not an empty array, when there are no snapshots.
	 */
	private Object[] currentItems() {

		Object[] items = null;
		int index = 0;
		if (snapshots.size() > 0) {

			items = new Object[snapshots.size()];

			ListIterator it = snapshots.listIterator();

			while (it.hasNext()) {

				ItemState item = (ItemState) it.next();

				items[index++] = item.getItem();
			}
		}

		return items;
	}

	public boolean allApplied() {

		boolean result = true;

		for (ItemState s:(ArrayList<ItemState>)snapshots) {
			if (!s.isValid()) {
				result = false;
				break;
			}
		}

		return result;
	}

	@Override
	protected void clearDisposed() {

		if (this.snapshots == null)
			return;

		for (ItemState s:(ArrayList<ItemState>)snapshots) {
			s.clearDisposed();
		}
	}

	@Override
	public void removeInvalid() {

		if (this.snapshots == null)
			return;

		ListIterator it = snapshots.listIterator();

		while (it.hasNext()) {
			ItemState s = (ItemState) it.next();

			if (!s.isValid())
				it.remove();
		}
	}

	public boolean isEmpty() {
		return snapshots.isEmpty();
	}

	
}
