package unnamed;

/**
 * Creates a note in the current container (command newNote).
 */
public class NewNoteCommand extends NewItemCommand {

	public NewNoteCommand() {
		// Only plain folders take notes, so elsewhere this is off.
		super(ItemType.NOTE);
	}
}
