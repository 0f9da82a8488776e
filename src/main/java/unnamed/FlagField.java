package unnamed;

import com.fensalix.db.Transaction;

/**
 * A mixin kept in step with the form: set while its section has content.
 */
public class FlagField extends FormField {

	private final String mixin;

	public FlagField(String mixin) {
		super(null, FieldVisibility.EDIT_MODE_ONLY);
		this.mixin = mixin;
	}

	public String getMixin() {
		return mixin;
	}

	public boolean isSet(Transaction transaction, Object item) {
		for (String m : transaction.getMixins(item)) {
			if (mixin.equals(m)) {
				return true;
			}
		}
		return false;
	}

	public void set(Transaction transaction, Object item, boolean on) {
		if (on && !isSet(transaction, item)) {
			transaction.addMixin(item, mixin);
		} else if (!on && isSet(transaction, item)) {
			transaction.removeMixin(item, mixin);
		}
	}
}
