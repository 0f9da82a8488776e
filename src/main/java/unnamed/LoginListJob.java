/*
 * Reads each login's title and user name in one transaction, then shows a modal dialog with a
 * list, a remember box and one button per mode. The pressed button's id picks the mode, the list
 * selection picks the item, and choose schedules the task; a cancelled dialog answers the
 * extension with null.
 */
package unnamed;

import com.fensalix.db.Transaction;

import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Asks the user which of the logins found for a page to use and how: fill, fill and submit, copy
 * the user name or password, or view it. The choice runs as a LoginActionTask; cancelling answers
 * the extension with no login.
 */
public class LoginListJob implements Runnable {

	/**
	 * MODES and LABELS are parallel: label i names mode i, and the button with id i + 2 selects
	 * it.
	 */
	private static final LoginMode[] MODES = { LoginMode.AUTOFILL, LoginMode.AUTOFILL_AND_SUBMIT,
			LoginMode.COPY_USERNAME, LoginMode.COPY_PASSWORD, LoginMode.VIEW };
	private static final String[] LABELS = { "Fill", "Fill and Submit", "Copy User Name", "Copy Password", "View" };

	private final List<Object> items;
	private final ExtensionContext context;
	private final String text;
	private final String[] titles;

	public LoginListJob(List<Object> items, ExtensionContext context, String text) {
		this.items = items;
		this.context = context;
		this.text = text;
		// One title per item in the same order, so a list index is also an index into items.
		this.titles = new String[items.size()];
		Arrays.fill(titles, "");
	}

	public void run() {
		AppController app = AppController.getInstance();
		app.runTransaction(new TransactionAction() {
			public void run(Transaction tx) {
				for (int i = 0; i < titles.length; i++) {
					// Shows "title (user name)", so title Mail with user me reads "Mail (me)".
					titles[i] = tx.getPropertyAsText(items.get(i), PasswordItemType.TITLE_PROPERTY) + " ("
							+ tx.getPropertyAsText(items.get(i), PasswordItemType.USERNAME_PROPERTY) + ")";
				}
			}
		});
		// One-element arrays let the anonymous dialog keep its widgets where buttonPressed can
		// reach them.
		final org.eclipse.swt.widgets.List[] list = new org.eclipse.swt.widgets.List[1];
		final Button[] remember = new Button[1];
		Dialog dialog = new Dialog(app.getShell()) {
			protected void configureShell(Shell shell) {
				super.configureShell(shell);
				shell.setText("Browser Login");
			}

			protected Control createDialogArea(Composite parent) {
				Composite area = (Composite) super.createDialogArea(parent);
				new Label(area, SWT.WRAP).setText(text);
				list[0] = new org.eclipse.swt.widgets.List(area, SWT.BORDER | SWT.SINGLE | SWT.V_SCROLL);
				list[0].setItems(titles);
				list[0].setLayoutData(new GridData(GridData.FILL_BOTH));
				if (titles.length > 0)
					list[0].select(0);
				remember[0] = new Button(area, SWT.CHECK);
				remember[0].setText("Always fill this login without asking");
				remember[0].setEnabled(titles.length > 0);
				return area;
			}

			protected void createButtonsForButtonBar(Composite parent) {
				for (int i = 0; i < LABELS.length; i++) {
					// Ids start at 2, clear of OK (0) and CANCEL (1); the first mode is the
					// default button, and every mode button stays disabled when no login was
					// found.
					createButton(parent, i + 2, LABELS[i], i == 0).setEnabled(titles.length > 0);
				}
				createButton(parent, CANCEL, "Cancel", false);
			}

			protected void buttonPressed(int id) {
				// A mode button pressed with nothing selected does nothing and the dialog stays
				// open.
				if (id >= 2 && list[0].getSelectionIndex() >= 0) {
					choose(items.get(list[0].getSelectionIndex()), MODES[id - 2], remember[0].getSelection());
					setReturnCode(OK);
					close();
				} else if (id == CANCEL) {
					cancelPressed();
				}
			}
		};
		// Closing the window also returns CANCEL, so the extension gets null then too.
		if (dialog.open() == Dialog.CANCEL)
			context.respond(null);
	}

	private void choose(Object entry, LoginMode mode, boolean remember) {
		AutoFillMode behavior = null;
		// Only a remembered fill or fill-and-submit stores a behaviour; other modes pass null.
		if (remember && mode == LoginMode.AUTOFILL)
			behavior = AutoFillMode.AUTOFILL;
		else if (remember && mode == LoginMode.AUTOFILL_AND_SUBMIT)
			behavior = AutoFillMode.AUTOFILLANDSUBMIT;
		new LoginActionTask(entry, mode, behavior, PlatformType.DESKTOP, context).scheduleNow();
	}
}
