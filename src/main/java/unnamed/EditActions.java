package unnamed;

import org.eclipse.jface.action.IContributionItem;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.menus.CommandContributionItem;
import org.eclipse.ui.menus.CommandContributionItemParameter;

/**
 * The two standard items of the Edit menu, Undo and Redo, as contributions of their commands.
 */
public class EditActions {

	/**
	 * Holds only static factories.
	 */
	private EditActions() {
	}

	public static IContributionItem createUndoItem(IWorkbench workbench) {
		return create(workbench, "com.fensalix.bfolders.undo");
	}

	public static IContributionItem createRedoItem(IWorkbench workbench) {
		return create(workbench, "com.fensalix.bfolders.redo");
	}

	/**
	 * The label is the command's name until its handler updates it.
	 */
	private static IContributionItem create(IWorkbench workbench, String commandId) {
		// The command id doubles as the contribution id; push style gives a plain menu item.
		return new CommandContributionItem(new CommandContributionItemParameter(workbench, commandId, commandId,
				CommandContributionItem.STYLE_PUSH));
	}
}
