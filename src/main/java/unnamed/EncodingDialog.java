/*
 * Dialog that lets the user pick a character encoding from every charset the JVM offers. The
 * platform default is preselected. When OK is pressed, the chosen name becomes the Charset that
 * getCharset returns. After Cancel, getCharset still returns the default.
 */
package unnamed;

import java.nio.charset.Charset;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Asks for the character encoding of a file to import; the platform's default is preselected.
 */
public class EncodingDialog extends Dialog {

	Combo combo;
	Charset charset = Charset.defaultCharset();

	public EncodingDialog(Shell parentShell) {
		super(parentShell);
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText("Import Data");
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		area.setLayout(new GridLayout(2, false));
		new Label(area, SWT.NONE).setText("Character encoding:");
		combo = new Combo(area, SWT.READ_ONLY);
		// availableCharsets is a map sorted by canonical name, so the list appears in alphabetical
		// order.
		combo.setItems(Charset.availableCharsets().keySet().toArray(new String[0]));
		combo.setText(charset.name());
		combo.setVisibleItemCount(20);
		combo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		return area;
	}

	@Override
	protected void okPressed() {
		// The combo is read before super.okPressed closes the dialog, since its widgets are gone
		// after that.
		charset = Charset.forName(combo.getText());
		super.okPressed();
	}

	public Charset getCharset() {
		return charset;
	}
}
