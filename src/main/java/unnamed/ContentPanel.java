package unnamed;

import com.fensalix.db.Transaction;

import org.eclipse.swt.widgets.Composite;

/**
 * The panel the item details show below their header, as the content of their scroller.
 */
public abstract class ContentPanel extends Composite {

	/**
	 * Style bits go unchanged to the SWT Composite; subclasses add their own fields and fill them
	 * in load.
	 */
	protected ContentPanel(Composite parent, int style) {
		super(parent, style);
	}

	/**
	 * Fills the panel from the item inside the given transaction.
	 */
	public abstract void load(Object item, Location location, Transaction tx);

	/**
	 * Makes the first editable field take the focus.
	 */
	public abstract void startEditing();
}
