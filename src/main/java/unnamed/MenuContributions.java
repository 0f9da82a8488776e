package unnamed;

import java.util.List;

import org.eclipse.ui.IWorkbenchPartSite;

/**
 * Items of a part's context menu.
 */
public class MenuContributions {

	private MenuContributions() {
	}

	/**
	 * The new-item entries that apply at the current location.
	 */
	public static List forSite(IWorkbenchPartSite site) {
		return NewItemContributions.getItems(site);
	}
}
