/*
 * Prints the text form of the selected items on a printer the user picks. run checks the
 * conditions in order: a printer is installed, then items are selected. It formats all the text in
 * one transaction, then shows the print dialog and drives the job. print lays the text out on
 * pages with margins, and wrap splits over-long lines.
 */
package unnamed;

import com.fensalix.bfolders.base.AbstractSettings;
import com.fensalix.db.Transaction;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.printing.PrintDialog;
import org.eclipse.swt.printing.Printer;
import org.eclipse.swt.printing.PrinterData;

/**
 * Prints the text form of the selected items (with what they contain) on a printer the user
 * chooses. Run it on the UI thread: new PrintJob().run().
 */
public class PrintJob implements Runnable {

	public void run() {
		final AppController app = AppController.getInstance();
		if (Printer.getPrinterList().length == 0) {
			app.showInfo("Print", "No printer is installed.");
			return;
		}
		Selection selection = app.getNavigator().getSelection();
		final Object[] items = selection == null ? null : selection.getItems();
		// A missing selection, or one without items, ends here with a message.
		if (items == null) {
			app.showInfo("Print", "Select the items to print.");
			return;
		}
		final StringBuilder text = new StringBuilder();
		// The text is fully built before the dialog opens, so cancelling the dialog only throws it
		// away.
		app.runTransaction(new TransactionAction() {
			public void run(Transaction tx) {
				for (int i = 0; i < items.length; i++) {
					text.append(new TextFormatter(new ExportContext(app, items[i], true), app, PlatformType.DESKTOP).format(items[i],
							AbstractSettings.getInstance().getDateContext(), tx));
				}
			}
		});
		PrinterData data = new PrintDialog(app.getShell(), SWT.NONE).open();
		// Null printer data means the user cancelled the dialog.
		if (data == null)
			return;
		Printer printer = new Printer(data);
		try {
			if (!printer.startJob("B-Folders")) {
				app.showInfo("Print", "The printer could not start the job.");
				return;
			}
			print(printer, text.toString());
			printer.endJob();
		} finally {
			printer.dispose();
		}
	}

	/**
	 * Prints the lines, wrapped at words, with half-inch margins and as many pages as they need.
	 */
	private static void print(Printer printer, String text) {
		GC gc = new GC(printer);
		try {
			Rectangle area = printer.getClientArea();
			Point dpi = printer.getDPI();
			// Each margin is half an inch, taken as half the DPI. At 600 dpi with a 5100-pixel
			// client width, left = x + 300 and width = 5100 - 600 = 4500.
			int left = area.x + dpi.x / 2;
			int top = area.y + dpi.y / 2;
			int width = area.width - dpi.x;
			int bottom = area.y + area.height - dpi.y / 2;
			int lineHeight = gc.getFontMetrics().getHeight();
			int y = top;
			printer.startPage();
			// The -1 limit keeps trailing empty strings, so blank lines still take up vertical
			// space.
			for (String line : text.split("\r?\n", -1)) {
				for (String part : wrap(gc, line, width)) {
					// A new page starts when the next line would cross the bottom margin.
					if (y + lineHeight > bottom) {
						printer.endPage();
						printer.startPage();
						y = top;
					}
					gc.drawString(part, left, y, true);
					y += lineHeight;
				}
			}
			printer.endPage();
		} finally {
			gc.dispose();
		}
	}

	private static List<String> wrap(GC gc, String line, int width) {
		List<String> parts = new ArrayList<String>();
		// Shortens the line until the prefix fits, then backs up to the last space if there is
		// one. The rest is trimmed and wrapped again. end never drops below 1, so each pass takes
		// at least one character even when one glyph is too wide.
		while (gc.textExtent(line).x > width) {
			int end = line.length();
			while (end > 1 && gc.textExtent(line.substring(0, end)).x > width)
				end--;
			int space = line.lastIndexOf(' ', end);
			if (space > 0)
				end = space;
			parts.add(line.substring(0, end));
			line = line.substring(end).trim();
		}
		parts.add(line);
		return parts;
	}
}
