package unnamed;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.printing.PrintDialog;
import org.eclipse.swt.printing.Printer;
import org.eclipse.swt.printing.PrinterData;

/**
 * Prints the text form of the selected items, or of all items of the current list (command print).
 */
public class PrintCommand extends ActionHandler {

	@Override
	public void refreshState() {
		setEnabled(database.isLoggedInLocally() && controller.getNavigator().getCurrent() != null);
	}

	@Override
	public void execute(ValueHolder value) {
		PrinterData data = new PrintDialog(controller.getShell()).open();
		if (data == null) {
			return;
		}
		String text = SortMode46Command.format(controller, false);
		Printer printer = new Printer(data);
		try {
			print(printer, text.split("\r?\n"));
		} finally {
			printer.dispose();
		}
	}

	/**
	 * Prints the lines from the top of each page, with half an inch of margin all round.
	 */
	private static void print(Printer printer, String[] lines) {
		if (!printer.startJob("B-Folders")) {
			return;
		}
		GC gc = new GC(printer);
		try {
			Rectangle area = printer.getClientArea();
			Point dpi = printer.getDPI();
			int left = dpi.x / 2;
			int top = dpi.y / 2;
			int bottom = area.height - dpi.y / 2;
			int lineHeight = gc.getFontMetrics().getHeight();
			int y = top;
			printer.startPage();
			for (int i = 0; i < lines.length; i++) {
				if (y + lineHeight > bottom) {
					printer.endPage();
					printer.startPage();
					y = top;
				}
				gc.drawString(lines[i], left, y, true);
				y += lineHeight;
			}
			printer.endPage();
			printer.endJob();
		} finally {
			gc.dispose();
		}
	}
}
