package unnamed;

/**
 * Needs items, and a selection that is not read-only.
 */
class ImportEnabledState extends EnabledState {

	final ImportHandler owner;

	ImportEnabledState(ImportHandler owner) {
		this.owner = owner;
	}

	@Override
	public boolean isEnabledFor(Selection selection) {
		return selection != null && selection.getItems() != null && !selection.isReadOnly();
	}
}
