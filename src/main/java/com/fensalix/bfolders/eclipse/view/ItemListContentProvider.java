/*
 * Reads the items of the input location inside a transaction and has the element adapter service
 * turn them, by the location's kind, into row elements. The shared empty array stands for no rows.
 */
package com.fensalix.bfolders.eclipse.view;

import com.fensalix.db.Transaction;
import com.fensalix.db.exceptions.DatabaseLockedException;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

import unnamed.AdapterProvider;
import unnamed.Location;
import unnamed.TransactionalRunnable;

/**
 * The rows of the item list: the input location's items as elements. Nothing while logged out or
 * while the database is locked.
 */
public class ItemListContentProvider implements IStructuredContentProvider {

	/**
	 * Shared by every empty answer; being zero-length, nothing can be stored into it.
	 */
	static final Object empty[] = {};

	private final ElementAdapterService elementAdapterService;

	public ItemListContentProvider(AdapterProvider adapterProvider) {
		// Looked up once, at construction, so the service must already be reachable through the
		// provider then.
		elementAdapterService = (ElementAdapterService) adapterProvider.getAdapter(ElementAdapterService.class);
	}

	public Object[] getElements(Object inputElement) {
		final Location location = (Location) inputElement;
		if (location == null) {
			return empty;
		}

		class GetItemsRunnable extends TransactionalRunnable {

			Object result[] = empty;

			@Override
			protected void run(Transaction tx) {
				// A null transaction means no open session; result then stays the empty array.
				if (tx != null) {
					result = elementAdapterService.adapt(location.getItems(tx), location.getKind(), tx);
				}
			}
		}

		GetItemsRunnable runnable = new GetItemsRunnable();
		try {
			runnable.execute();
		} catch (DatabaseLockedException e) {
			return empty;
		}
		return runnable.result;
	}

	public void dispose() {
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}
}
