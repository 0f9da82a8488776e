package unnamed;

/**
 * Enables the handler by its owner's isApplicable rule.
 */
class SelectionEnabledState extends EnabledState {

	final SelectionActionHandler owner;

	SelectionEnabledState(SelectionActionHandler owner) {
		this.owner = owner;
	}

	@Override
	public boolean isEnabledFor(Selection selection) {
		return owner.isApplicable(selection);
	}
}
