package unnamed;

/**
 * Needs a selection that is not read-only.
 */
class ExportEnabledState extends EnabledState {

	final ExportHandler owner;

	ExportEnabledState(ExportHandler owner) {
		this.owner = owner;
	}

	@Override
	public boolean isEnabledFor(Selection selection) {
		return selection != null && !selection.isReadOnly();
	}
}
