package unnamed;

import com.fensalix.db.Transaction;

/**
 * What a SelectionHandler works on: the card being edited (source), the fields that take the
 * selected value, and an optional adapter from viewer element to value.
 */
class SelectionHost {

	interface Adapter {
		Object adapt(Object element);
	}

	interface Fields {
		FieldKind getKind(Transaction tx, Object card);

		void apply(Object selection, Transaction tx, Object card);
	}

	interface Value {
		Object getValue();
	}

	interface Source {
		Value getCurrent();

		void refresh(Transaction tx);
	}

	/**
	 * The adapter is optional and may stay null; the builder sets all three fields directly.
	 */
	Adapter adapter;
	Fields fields;
	Source source;
}
