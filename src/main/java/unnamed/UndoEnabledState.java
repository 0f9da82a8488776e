/*
 * Enabled-state rule for UndoHandler: any non-null selection enables undo.
 */
package unnamed;

class UndoEnabledState extends EnabledState {

	final UndoHandler owner;

	UndoEnabledState(UndoHandler owner) {
		this.owner = owner;
	}

	@Override
	public boolean isEnabledFor(Selection selection) {
		return selection != null;
	}
}
