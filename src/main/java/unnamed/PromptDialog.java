package unnamed;

import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

/**
 * Input dialog of the controller; a masked one asks for a password.
 */
public class PromptDialog extends InputDialog {

    private final boolean masked;

    /**
     * This is set as soon as close starts, also when the dialog is closed by code rather than by a
     * button.
     */
    private boolean closing;

    public PromptDialog(Shell shell, String title, String message, String value, boolean masked) {
        // A password may not be empty.
        super(shell, title, message, value, masked ? text -> text.isEmpty() ? "" : null : null);
        this.masked = masked;
        // Closed other than by OK (such as by SessionCloser) counts as cancelled.
        setReturnCode(CANCEL);
    }

    @Override
    protected int getInputTextStyle() {
        // Masked input is a single bordered password field; other prompts keep the InputDialog
        // style.
        return masked ? SWT.SINGLE | SWT.BORDER | SWT.PASSWORD : super.getInputTextStyle();
    }

    public boolean isClosing() {
        return closing;
    }

    @Override
    public boolean close() {
        closing = true;
        return super.close();
    }
}
