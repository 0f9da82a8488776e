package unnamed;

import com.fensalix.bfolders.base.EventHandler;
import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;

/**
 * Creates an item of one primary type in the current container, initialised by its item type, then
 * selects it and opens it for editing.
 */
public class NewItemCommand extends ActionHandler {

	/**
	 * Package-visible so NewItemContributions can match the command to the container.
	 */
	final String type;

	public NewItemCommand(String type) {
		this.type = type;
	}

	/**
	 * Task lists, contact lists and journals take only their own kind of item; the contexts and
	 * templates folders take only theirs; folders take any other kind.
	 */
	static boolean accepts(String containerType, String type) {
		if (ItemType.TASK_LIST.equals(containerType)) {
			return ItemType.TASK.equals(type);
		} else if (ItemType.CONTACT_LIST.equals(containerType)) {
			return ItemType.CONTACT.equals(type);
		} else if (ItemType.JOURNAL.equals(containerType)) {
			return ItemType.JOURNAL_ENTRY.equals(type);
		} else if (ItemType.TASK_CONTEXTS.equals(containerType)) {
			return ItemType.TASK_CONTEXT.equals(type);
		} else if (ItemType.CARD_TEMPLATES.equals(containerType)) {
			return ItemType.CARD_TEMPLATE.equals(type);
		}
		return ItemType.FOLDER.equals(containerType) && !ItemType.TASK_CONTEXT.equals(type)
				&& !ItemType.CARD_TEMPLATE.equals(type);
	}

	/**
	 * Task contexts and card templates go to their own folder, wherever the user is.
	 */
	private boolean hasOwnFolder() {
		return ItemType.TASK_CONTEXT.equals(type) || ItemType.CARD_TEMPLATE.equals(type);
	}

	@Override
	public void refreshState() {
		Location location = controller.getNavigator().getCurrent();
		// Types with their own folder are enabled whenever logged in, even at a read-only or
		// virtual location.
		setEnabled(database.isLoggedInLocally() && (hasOwnFolder() || location != null && !location.isReadOnly()
				&& location.getFolder().supportsNewItems() && accepts(location.getFolder().getId(), type)));
	}

	/**
	 * The container of the new item and the item to insert it before (null to append): the own
	 * folder, else the current placement.
	 */
	private Object[] getPlace(Transaction t, Placement placement) {
		if (hasOwnFolder()) {
			Object folder = ItemType.TASK_CONTEXT.equals(type) ? ContextLookup.getContextsFolder(t) : ContextLookup.getTemplatesFolder(t);
			return new Object[] { folder, null };
		}
		// A null next sibling means the new item is appended.
		return new Object[] { placement.getParent(), placement.getNextSibling() };
	}

	@Override
	public void execute(ValueHolder value) {
		final NewItemOperation operation = new NewItemOperation();
		controller.startOperation(operation, new EventHandler() {
			public void handle(OperationStatus status) {
				// locate opens the new item's container if another is shown, so the item is
				// selected before editing starts.
				if (status.isOk() && operation.item != null) {
					controller.getNavigator().locate(operation.item);
					store.beginEdit(operation.item);
					controller.getNavigator().setEditing(true);
				}
			}
		});
	}

	class NewItemOperation extends ItemChangeOperation {

		Object item;

		NewItemOperation() {
			super("New " + ItemType.getDisplayName(type));
		}

		@Override
		protected void execute(Transaction t, IProgressMonitor monitor) {
			// The placement is read inside the operation's transaction.
			Object[] place = getPlace(t, placementManager.getPlacement());
			item = t.addItem(place[0], type);
			// The item is added at the end and moved before the next sibling only when there is
			// one.
			if (place[1] != null) {
				t.insertItem(place[0], item, place[1], true);
			}
			// Initialised after it is placed, inside the same transaction.
			ItemType.initializeItem(t, item);
			created(item);
		}
	}
}
