package unnamed;

/**
 * A section heading. A section with a text area holds the item's note ("jlas:note").
 */
public class SectionField extends FormField {

	private final boolean textArea;
	private final ItemCategory category;

	public SectionField(String label, boolean textArea, ItemCategory category) {
		super(label, FieldVisibility.ALWAYS);
		this.textArea = textArea;
		this.category = category;
	}

	public boolean hasTextArea() {
		return textArea;
	}

	public ItemCategory getCategory() {
		return category;
	}
}
