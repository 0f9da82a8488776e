package unnamed;

import com.fensalix.bfolders.base.AbstractSettings;
import com.fensalix.bfolders.base.DateContext;
import com.fensalix.db.Transaction;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;

/**
 * Writes the selected items, or all items of the current list, to a text or XML file (command
 * export).
 */
public class SortMode46Command extends ActionHandler {

	@Override
	public void refreshState() {
		setEnabled(database.isLoggedInLocally() && controller.getNavigator().getCurrent() != null);
	}

	@Override
	public void execute(ValueHolder value) {
		FileDialog dialog = new FileDialog(controller.getShell(), SWT.SAVE);
		dialog.setFilterExtensions(new String[] { "*.txt", "*.xml" });
		dialog.setFileName("B-Folders Export " + controller.timestampFileName() + ".txt");
		dialog.setOverwrite(true);
		String file = dialog.open();
		if (file == null) {
			return;
		}
		String output = format(controller, file.toLowerCase().endsWith(".xml"));
		try {
			Files.write(new File(file).toPath(), output.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			controller.handleException(e);
		}
	}

	/**
	 * The text or XML form of the selected items, or of all items of the current list, each with
	 * its contents. The XML items are the children of one items element, as XmlItemParser reads them.
	 */
	static String format(final AppController controller, final boolean xml) {
		final Location location = controller.getNavigator().getCurrent();
		final StringBuilder output = new StringBuilder();
		controller.runTransaction(new TransactionAction() {
			public void run(Transaction t) {
				Object[] items = location.getSelection() != null ? location.getSelection() : location.getItems(t);
				DateContext dc = AbstractSettings.getInstance().getController();
				for (int i = 0; items != null && i < items.length; i++) {
					ExportContext context = new ExportContext(controller, items[i], true);
					if (xml) {
						output.append(new XmlFormatter(context, controller, PlatformType.DESKTOP).format(items[i], dc, t));
					} else {
						output.append(new TextFormatter(context, controller, PlatformType.DESKTOP).format(items[i], dc, t));
					}
				}
			}
		});
		return xml ? "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<items>" + output + "</items>\n" : output.toString();
	}
}
