package unnamed;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.db.Transaction;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Function;

import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.BeforeAll;

/**
 * The program as AppController.start and openSession set it up, minus the workbench: a fresh
 * instance location, the controller, the command models, a new database (logged in) and the last
 * folder opened. Dialogs are answered from {@link #answers} (default: closed = cancelled) and
 * their texts kept in {@link #shown}.
 */
public abstract class ProgramTest {

	protected static final String PASSWORD = "secret";

	protected static File dir;

	protected static Display display;

	protected static AppController controller;

	/** Title and texts of every dialog answered, in order. */
	protected static final List<String> shown = new ArrayList<>();

	/** Answers of the next dialogs: a button label, or the text an input dialog gets before OK. */
	protected static final Deque<String> answers = new ArrayDeque<>();

	/** Runs of the dialog answerer that found no dialog (they don't count as activity). */
	private static int idleChecks;

	@BeforeAll
	static void startProgram() throws Exception {
		// Each test class gets a fresh temporary folder, so its database starts empty.
		dir = Files.createTempDirectory("bfolders").toFile();
		// Both properties are set before the controller starts, so the database and discovery use
		// the temporary folder.
		System.setProperty("osgi.instance.area", dir.getPath());
		System.setProperty("fensalix.db.discovery.dir", new File(dir, "discovery").getPath());
		display = Display.getDefault();
		// The answerer is armed before anything can open a dialog, and it re-arms itself.
		display.timerExec(50, ProgramTest::answerDialogs);
		controller = AppLifecycle.getInstance();
		StartupHelper.initialize();
		// initialize is called by reflection, as the workbench start would call it.
		Method initialize = BaseController.class.getDeclaredMethod("initialize");
		initialize.setAccessible(true);
		initialize.invoke(controller);
		// The database is created and logged in with PASSWORD; pump() waits for that to finish.
		controller.handleRequest(new CreateDatabaseOperation(PASSWORD), null);
		pump();
		assertTrue(controller.isOpen(), "database created and logged in");
		// AppController.onSessionOpened: the last folder, then (first login) sync; UpgradeManager
		// needs the running plug-in (Activator, instance preferences) and is left out.
		new LastFolderOpener(controller.getNavigator()).open();
		// The sync controller is put into viewState before it is started.
		Field viewState = BaseController.class.getDeclaredField("viewState");
		viewState.setAccessible(true);
		viewState.set(controller, new DesktopSyncController(controller));
		controller.getSyncController().start();
		pump();
	}

	/** Runs the event loop until nothing happened for 100 ms (asyncExec, short timers, db events). */
	protected static void pump() {
		long idleSince = System.currentTimeMillis();
		while (System.currentTimeMillis() - idleSince < 100) {
			// A dispatch counts as activity only if no idle answerer run happened during it.
			// Otherwise the 50 ms answerer timer would restart the 100 ms idle span forever.
			int checks = idleChecks;
			if (!display.readAndDispatch())
				sleep(5);
			else if (checks == idleChecks)
				idleSince = System.currentTimeMillis();
		}
	}

	/** Runs the event loop until the condition holds; false after the timeout. */
	protected static boolean waitFor(BooleanSupplier condition, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		// A condition that already holds returns true without dispatching anything.
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				return false;
			if (!display.readAndDispatch())
				sleep(5);
		}
		return true;
	}

	/** Runs a command model as its command handler does, then the event loop. */
	protected static void run(CommandModel command) throws Exception {
		command.refresh();
		// A disabled command fails the test instead of doing nothing.
		assertTrue(command.isEnabled(), command.getClass() + " enabled");
		// Setting the argument is what runs the command.
		command.setArgument(new ValueHolder(null));
		pump();
	}

	/** The result of the work in a read transaction. */
	protected static <T> T read(Function<Transaction, T> work) {
		// The result goes through a list because the anonymous class cannot assign a local. The
		// list is empty, and null is returned, if the work did not run.
		List<T> result = new ArrayList<>();
		TransactionUtil.runTransaction(new TransactionWork() {
			public void run(Transaction tx) {
				result.add(work.apply(tx));
			}
		}, true);
		return result.isEmpty() ? null : result.get(0);
	}

	/** Runs the work in a write transaction and commits it. */
	protected static void write(Consumer<Transaction> work) {
		TransactionUtil.runTransaction(new TransactionWork() {
			public void run(Transaction tx) {
				work.accept(tx);
			}
		}, false);
	}

	/** A new item of the type with the title, last in the root folder (committed). */
	protected static Object newItem(String type, String title) {
		List<Object> item = new ArrayList<>();
		write(tx -> {
			item.add(tx.addItem(ContextLookup.getRootFolder(tx), type));
			// The title is set in the same transaction, so the item is committed with it.
			tx.setPropertyAsString(item.get(0), "jla:title", title);
		});
		return item.get(0);
	}

	/** The titles of the root folder's items. */
	protected static List<String> rootTitles() {
		return titles(null);
	}

	/** The titles of the container's items (null: the root folder). */
	protected static List<String> titles(Object container) {
		return read(tx -> {
			List<String> titles = new ArrayList<>();
			for (Object item : tx.getItemsAsList(container != null ? container : ContextLookup.getRootFolder(tx)))
				titles.add(tx.getPropertyAsString(item, "jla:title"));
			return titles;
		});
	}

	/** Opens the folder (a container or a Folder) and selects the items, as a click in the views does. */
	protected static void select(Object folder, Object... items) {
		controller.getNavigator().openFolder(folder);
		controller.getNavigator().select(items, null);
	}

	/** The dialogs shown since the last call, joined. */
	protected static String takeShown() {
		String text = String.join("\n", shown);
		shown.clear();
		return text;
	}

	private static void answerDialogs() {
		// Armed again first: an answer may open the next dialog, whose event loop runs inside this one.
		display.timerExec(50, ProgramTest::answerDialogs);
		boolean found = false;
		for (Shell shell : display.getShells()) {
			// The innermost dialog first: closing a parent would dispose its child dialogs.
			if (shell.isDisposed() || !shell.isVisible() || shell.getData() instanceof ProgressMonitorDialog
					|| shell.getShells().length > 0)
				continue;
			found = true;
			StringBuilder text = new StringBuilder(shell.getText());
			List<Button> buttons = new ArrayList<>();
			List<Text> fields = new ArrayList<>();
			collect(shell, text, buttons, fields);
			shown.add(text.toString());
			// An input dialog takes the next answer before OK; another dialog presses the button
			// named by the next answer, else it is closed (cancelled).
			String answer = answers.peek();
			// With a text field, the OK button is pressed and the answer is typed into the first
			// field.
			Button pressed = null;
			for (Button b : buttons)
				if (answer != null && b.getText().replace("&", "").equals(fields.isEmpty() ? answer : "OK"))
					pressed = b;
			if (pressed == null) {
				// With no matching answer, the dialog is closed (cancelled) and the answer stays
				// queued.
				shell.close();
				continue;
			}
			// An answer is consumed only when a button is pressed.
			answers.poll();
			if (!fields.isEmpty())
				fields.get(0).setText(answer);
			pressed.notifyListeners(SWT.Selection, new org.eclipse.swt.widgets.Event());
		}
		if (!found)
			idleChecks++;
	}

	private static void collect(Composite parent, StringBuilder text, List<Button> buttons, List<Text> fields) {
		// Labels are collected in widget-tree order, descending into nested composites.
		for (Control c : parent.getChildren()) {
			if (c instanceof Label)
				text.append('\n').append(((Label) c).getText());
			else if (c instanceof Button)
				buttons.add((Button) c);
			else if (c instanceof Text)
				fields.add((Text) c);
			if (c instanceof Composite)
				collect((Composite) c, text, buttons, fields);
		}
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// Sets the interrupt flag again so callers still see it.
			Thread.currentThread().interrupt();
		}
	}
}
