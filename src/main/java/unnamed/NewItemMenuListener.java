package unnamed;

import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;

/**
 * Fills the new-item dropdown menu when it is about to show.
 */
class NewItemMenuListener implements IMenuListener {

	final NewItemDropdown owner;

	NewItemMenuListener(NewItemDropdown owner) {
		this.owner = owner;
	}

	public void menuAboutToShow(IMenuManager manager) {
		// Cleared first so items from the previous showing do not pile up.
		manager.removeAll();
		owner.fillMenu(manager);
	}
}
