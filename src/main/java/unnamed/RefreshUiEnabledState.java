package unnamed;

/**
 * Enabled for any non-null selection.
 */
class RefreshUiEnabledState extends EnabledState {

	final RefreshUiCommand owner;

	RefreshUiEnabledState(RefreshUiCommand owner) {
		this.owner = owner;
	}

	@Override
	public boolean isEnabledFor(Selection selection) {
		return selection != null;
	}
}
