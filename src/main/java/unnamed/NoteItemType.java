package unnamed;

import java.util.Calendar;

import com.fensalix.db.Transaction;

/**
 * A note. Journal entries are dated notes; task contexts are notes that tasks refer to.
 */
public class NoteItemType extends ItemType {

	private static NoteItemType instance;

	private NoteItemType() {
	}

	/**
	 * Lazily created singleton with no synchronization.
	 */
	public static NoteItemType getInstance() {
		if (instance == null)
			instance = new NoteItemType();
		return instance;
	}

	@Override
	public String getTypeName() {
		return NOTE;
	}

	@Override
	protected FormDescriptor createForm(PlatformType platform) {
		return form(ItemCategory.NOTE, false, new FormField[] {
				field(WHEN, "itemType.date", FieldKind.DATE) });
	}

	@Override
	public boolean accepts(String primaryType) {
		// Journal entries and task contexts use the note form as well.
		return JOURNAL_ENTRY.equals(primaryType) || TASK_CONTEXT.equals(primaryType);
	}

	/**
	 * A new journal entry is dated now.
	 */
	@Override
	void initialize(Transaction transaction, Object obj) {
		// A date already set is kept; only an entry without one gets the current time, and task
		// contexts get none.
		if (JOURNAL_ENTRY.equals(transaction.getPrimaryType(obj)) && transaction.getPropertyAsDate(obj, WHEN) == null)
			transaction.setPropertyAsDate(obj, WHEN, Calendar.getInstance());
	}
}
