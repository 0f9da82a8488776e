/*
 * Enabled-state rule shared by SelectionBaseHandler subclasses: any non-null selection enables
 * them.
 */
package unnamed;

class SelectionBaseEnabledState extends EnabledState {

	final SelectionBaseHandler owner;

	SelectionBaseEnabledState(SelectionBaseHandler owner) {
		this.owner = owner;
	}

	@Override
	public boolean isEnabledFor(Selection selection) {
		return selection != null;
	}
}
