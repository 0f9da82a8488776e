/*
 * Supplies a JFace tree viewer with folder-model content, wrapping raw items as Element objects
 * through the element adapter service. Each query for roots, children or parent runs inside a
 * TransactionalRunnable that reads the FolderModel most recently set by inputChanged. Hidden items
 * are filtered out. When execute throws DatabaseLockedException, the query returns an empty result
 * and sets the locked flag, which needsRecheck reports so the owner can query again.
 */
package com.fensalix.bfolders.eclipse.view;

import com.fensalix.bfolders.base.Checkable;
import com.fensalix.db.Transaction;
import com.fensalix.db.exceptions.DatabaseLockedException;

import java.util.ArrayList;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

import unnamed.AdapterProvider;
import unnamed.FolderModel;
import unnamed.TransactionalRunnable;

/**
 * Wrap Items in a tree in Elements.
 *
 */
public class FolderTreeContentProvider implements Checkable, ITreeContentProvider {

	/**
	 * Set whenever a query hits DatabaseLockedException, and read through needsRecheck.
	 */
	private boolean locked;
	/**
	 * Current viewer input, replaced by inputChanged; getElements and getParent return empty or
	 * null while it is null.
	 */
	FolderModel model;

	/**
	 * Obtained from the adapter provider in the constructor; turns raw model items into Element
	 * wrappers.
	 */
	ElementAdapterService elementAdapterService;

	public FolderTreeContentProvider(AdapterProvider adapterProvider) {
		elementAdapterService = (ElementAdapterService) adapterProvider.getAdapter(ElementAdapterService.class);
	}

	public FolderModel getModel() {
		return model;
	}

	/**
	 * Shared zero-length result for null input, a locked database, a null transaction or an
	 * invisible parent.
	 */
	static final Object empty[] = {};

	/**
	 * Children are returned only for a visible parent, and hidden children are dropped before
	 * wrapping, so a visible folder with three children, one of them hidden, yields two Elements.
	 */
	public Object[] getChildren(final Object parentElement) {
		if (parentElement == null) {
			return empty;
		}
		final Object parent = ((Element) parentElement).getItem();

		// A local class lets the result computed inside the transaction be read back after execute
		// returns.
		class GetChildrenRunnable extends TransactionalRunnable {

			Object result[];

			@Override
			protected void run(Transaction tx) {
				if (tx == null) {
					result = empty;
					return;
				}

				if (model.isVisible(parent, tx)) {
					ArrayList<Object> children = new ArrayList<Object>();

					for (Object child : model.getChildren(parent, tx)) {
						if (model.isVisible(child, tx)) {
							children.add(child);
						}
					}

					result = elementAdapterService.wrap(children.toArray(), model, tx);

				} else {
					result = empty;
				}
			}

		}

		GetChildrenRunnable runnable = new GetChildrenRunnable();
		try {
			runnable.execute();
		} catch (DatabaseLockedException e) {
			locked = true;
			return empty;
		}

		return runnable.result;
	}

	public Object getParent(final Object childElement) {

		if (childElement == null || model == null) {
			return null;
		}

		class GetParentRunnable extends TransactionalRunnable {

			Object result;

			@Override
			protected void run(Transaction tx) {
				if (tx == null) {
					return;
				}

				Object child = ((Element) childElement).getItem();
				// A hidden child reports no parent, so result stays null.
				if (!model.isVisible(child, tx)) {
					return;
				}

				Object parent = model.getParent(child, tx);
				// An item with no parent, such as the root, yields null and ends the walk upward.
				result = parent == null ? null : elementAdapterService.wrap(parent, model, tx);

			}

		}

		GetParentRunnable runnable = new GetParentRunnable();
		try {
			runnable.execute();
		} catch (DatabaseLockedException e) {
			locked = true;
			return null;
		}
		return runnable.result;

	}

	public boolean hasChildren(Object parent) {
		// Runs a full getChildren query, wrapping included, only to test the count, so a locked
		// database reports no children.
		Object children[] = getChildren(parent);
		if (children == null) {
			return false;
		}
		if (children.length > 0) {
			return true;
		}
		return false;
	}

	public Object[] getElements(Object inputElement) {

		if (model == null) {
			return empty;
		}

		class GetRootRunnable extends TransactionalRunnable {

			Object result;

			@Override
			protected void run(Transaction tx) {

				if (tx == null) {
					return;
				}

				Object root = model.getRoot(tx);

				result = elementAdapterService.wrap(root, model, tx);

			}
		}

		GetRootRunnable runnable = new GetRootRunnable();
		try {
			runnable.execute();
		} catch (DatabaseLockedException e) {
			locked = true;
			return empty;
		}
		// The single root becomes a one-element array; a null transaction leaves result null and
		// gives an empty array.
		return runnable.result == null ? empty : new Object[] { runnable.result };

	}

	public void dispose() {
		// nothing

	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		model = (FolderModel) newInput;
	}

	@Override
	public void setRecheck(boolean checked) {
		// The recheck flag is the lock flag, so setting it to false clears a lock recorded
		// earlier.
		this.locked = checked;
	}

	@Override
	public boolean needsRecheck() {
		return locked;
	}

}
