/*
 * A content panel holding one muted, wrapping label on the shared background. The label's text is
 * chosen once, in the constructor, and load and startEditing do nothing.
 */
package unnamed;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Label;

import com.fensalix.db.Transaction;

/**
 * Shown in the item details when a folder, and no item, is selected: a short hint.
 */
public class MessagePanel extends ContentPanel {

	public MessagePanel(ScrolledComposite parent, Location location) {
		super(parent, SWT.NONE);
		setLayout(new GridLayout());
		setBackground(BackgroundColors.getBackground());
		setBackgroundMode(SWT.INHERIT_DEFAULT);
		Label label = new Label(this, SWT.WRAP);
		// A null folder gets the noItem text; only an existing folder that is not writable gets
		// the readOnly text.
		label.setText(Messages.getMessage(location.getFolder() != null && !location.getFolder().isWritable()
				? "messagePanel.readOnly" : "messagePanel.noItem"));
		label.setForeground(ForegroundColors.getMuted());
		label.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
	}

	public void load(Object item, Location location, Transaction tx) {
	}

	public void startEditing() {
	}
}
