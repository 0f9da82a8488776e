/*
 * The target scale is derived from the stored preference on each call, so the command is enabled
 * only while that target differs from the current value; execute stores the target, then calls
 * refreshAll.
 */
package unnamed;

import com.fensalix.bfolders.base.FontScale;

/**
 * Makes the item details font larger (step 1), smaller (step -1) or normal (step 0).
 */
public class ZoomCommand extends ActionHandler {

	private final int step;

	public ZoomCommand(int step) {
		this.step = step;
	}

	private FontScale getTarget() {
		FontScale scale = FontScale.fromValue(AppPreferences.getInstance().getDetailsFontScale());
		// Step 0 always targets LEVEL_0, so Normal is disabled once the stored value already
		// equals LEVEL_0's value.
		return step > 0 ? scale.next() : step < 0 ? scale.previous() : FontScale.LEVEL_0;
	}

	@Override
	public void refreshState() {
		setEnabled(getTarget().getValue().intValue() != AppPreferences.getInstance().getDetailsFontScale());
	}

	@Override
	public void execute(ValueHolder value) {
		AppPreferences.getInstance().setDetailsFontScale(getTarget().getValue().intValue());
		refreshAll();
	}
}
