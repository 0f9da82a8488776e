package unnamed;

/**
 * A section heading. A section with a text area holds the item's note ("jlas:note").
 */
public class SectionField extends FormField {

	private final boolean textArea;

	public SectionField(String label, boolean textArea, ItemCategory category) {
		super(label, FieldVisibility.ALWAYS);
		this.textArea = textArea;
	}

	/**
	 * True for the section that shows the item's note in a text area.
	 */
	public boolean hasTextArea() {
		return textArea;
	}
}
