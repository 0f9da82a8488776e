/*
 * Asks for the current password, then the new one twice, each in its own prompt dialog, while the
 * user is logged in locally. Only a non-empty new password entered the same way twice reaches the
 * controller, and its boolean result picks the success or failure message.
 */
package unnamed;

import org.eclipse.jface.window.Window;

/**
 * Changes the database password after asking for the current one and the new one twice (command
 * changePassword).
 */
public class ChangePasswordCommand extends ActionHandler {

	private static final String TITLE = "Change Password";

	@Override
	public void refreshState() {
		setEnabled(database.isLoggedInLocally());
	}

	@Override
	public void execute(ValueHolder value) {
		String current = ask("Current password:");
		// Cancelling any prompt leaves null, which skips the prompts after it, so repeated is null
		// and nothing changes.
		String password = current == null ? null : ask("New password:");
		String repeated = password == null ? null : ask("Repeat the new password:");
		if (repeated == null) {
			return;
		}
		// For example, two empty entries are rejected, and so are "abc" and "abd".
		if (password.length() == 0 || !password.equals(repeated)) {
			controller.showError(TITLE, "The new password is empty or the two entries differ. The password was not changed.");
		} else if (controller.changePassword(current, password)) {
			controller.showInfo(TITLE, "The password has been changed.");
		} else {
			controller.showError(TITLE, "The password was not changed.");
		}
	}

	/**
	 * Returns null when cancelled.
	 */
	private String ask(String message) {
		PromptDialog dialog = new PromptDialog(controller.getShell(), TITLE, message, "", true);
		return dialog.open() == Window.OK ? dialog.getValue() : null;
	}
}
