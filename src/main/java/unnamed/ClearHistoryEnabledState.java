/*
 * Enabled-state rule for ClearHistoryHandler: any non-null selection enables it.
 */
package unnamed;

class ClearHistoryEnabledState extends EnabledState {

	final ClearHistoryHandler owner;

	ClearHistoryEnabledState(ClearHistoryHandler owner) {
		this.owner = owner;
	}

	@Override
	public boolean isEnabledFor(Selection selection) {
		return selection != null;
	}
}
