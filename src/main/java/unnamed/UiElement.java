package unnamed;

/**
 * The menu or tool item that shows a command.
 */
public interface UiElement {

	void setChecked(boolean checked);

	void setText(String text);
}
