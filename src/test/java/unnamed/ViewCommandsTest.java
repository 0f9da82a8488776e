package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.fensalix.bfolders.base.CommandRegistry;
import com.fensalix.bfolders.eclipse.Activator;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.Plugin;
import org.eclipse.swt.SWT;
import org.junit.jupiter.api.Test;
import org.osgi.framework.Bundle;

class ViewCommandsTest extends ProgramTest {

	private static Object shownFolder() {
		return controller.getNavigator().getCurrent().getFolder().getItem();
	}

	private static List<Object> searchResults(String query, String type) {
		controller.search(query, type); // as the toolbar's search field with its type combo
		return read(tx -> Arrays.asList(controller.getNavigator().getCurrent().getItems(tx)));
	}

	/** Job 23: go up selects the folder left, go back returns to it, locate opens a found item's folder, view folders the root. */
	@Test
	void goUpGoBackLocateAndViewFolders() throws Exception {
		NavigationModel navigator = controller.getNavigator();
		Object folder = newItem("jla:Folder", "Projects");
		Object[] plan = new Object[1];
		// The one-element array lets the lambda hand out the new item.
		write(tx -> tx.setPropertyAsString(plan[0] = tx.addItem(folder, "jla:Note"), "jla:title", "Quarterly plan"));
		Object root = read(ContextLookup::getRootFolder);
		navigator.openFolder(folder);
		run(CommandRegistry.goUp);
		assertSame(root, shownFolder());
		// Going up selects the folder that was left.
		assertArrayEquals(new Object[] { folder }, navigator.getCurrent().getSelection());
		run(CommandRegistry.goBack);
		assertSame(folder, shownFolder());
		// The mixed-case query still matches, and the folder named Projects is not a result.
		assertEquals(List.of(plan[0]), searchResults("quarterly PLAN", null));
		navigator.select(plan, null);
		run(CommandRegistry.locate);
		assertSame(folder, shownFolder());
		// Locate opens the folder that holds the item and selects the item there.
		assertArrayEquals(plan, navigator.getCurrent().getSelection());
		run(CommandRegistry.viewFolders);
		assertSame(root, shownFolder());
	}

	/** Search finds the words in titles and notes at any depth, ignoring case, sorted by name; the type combo keeps only that type. */
	@Test
	void searchLooksInTitlesAndNotesWithinTheChosenType() {
		Object note = newItem("jla:Note", "Zebra crossing");
		Object login = newItem("jla:Folder", "Logins");
		Object[] items = new Object[2];
		write(tx -> {
			tx.setPropertyAsString(items[0] = tx.addItem(login, "jla:Password"), "jlas:title", "zebra bank");
			tx.setPropertyAsString(items[1] = tx.addItem(login, "jla:Task"), "jla:title", "feed");
			tx.setPropertyAsString(items[1], "jlas:note", "the ZEBRA is hungry");
		});
		// Sorted by title ignoring case: feed, zebra bank, Zebra crossing. The task matches only
		// through its note, one level down.
		assertEquals(List.of(items[1], items[0], note), searchResults("zebra", null)); // by name
		assertEquals(List.of(items[0]), searchResults("zebra", "jla:Password"));
		assertEquals(LocationKind.SEARCH, controller.getNavigator().getCurrent().getKind());
	}

	/** Go up is off at the root folder and leads from a virtual folder to the root; go back skips folders deleted meanwhile; locate is off in a real folder. */
	@Test
	void goUpAndGoBackRules() throws Exception {
		NavigationModel navigator = controller.getNavigator();
		Object gone = newItem("jla:Folder", "Gone");
		run(CommandRegistry.viewFolders);
		Object root = shownFolder();
		// Enablement is worked out on refresh, so refresh comes before isEnabled.
		CommandRegistry.goUp.refresh();
		assertFalse(CommandRegistry.goUp.isEnabled());
		navigator.openFolder(gone);
		// The history is now root, Gone, Today.
		navigator.showToday();
		// From the virtual Today view, going up leads to the root, not to the folder opened
		// before.
		run(CommandRegistry.goUp);
		assertSame(root, shownFolder());
		write(tx -> tx.annihilateItem(gone));
		run(CommandRegistry.goBack); // Today
		run(CommandRegistry.goBack); // not the deleted folder
		assertSame(root, shownFolder());
		select(root, newItem("jla:Note", "n"));
		CommandRegistry.locate.refresh();
		assertFalse(CommandRegistry.locate.isEnabled());
	}

	/** Job 24: zoom in and out step the details font scale, no zoom makes it normal. */
	@Test
	void zoomInOutAndNoZoomChangeTheFontScale() throws Exception {
		AppPreferences settings = AppPreferences.getInstance();
		settings.setDetailsFontScale(0);
		run(CommandRegistry.zoomIn);
		run(CommandRegistry.zoomIn);
		assertEquals(2, settings.getDetailsFontScale());
		run(CommandRegistry.zoomOut);
		assertEquals(1, settings.getDetailsFontScale());
		run(CommandRegistry.noZoom);
		assertEquals(0, settings.getDetailsFontScale());
	}

	/** Job 24: a zoom step and Actual Size keep the strong data font (bold headings) bold. */
	@Test
	void zoomKeepsTheStrongDataFontBold() throws Exception {
		// Fonts loads its font file from the plug-in's bundle: here the repository's fonts folder.
		Field instance = Activator.class.getDeclaredField("instance");
		Field bundle = Plugin.class.getDeclaredField("bundle");
		instance.setAccessible(true);
		bundle.setAccessible(true);
		// The bundle proxy answers every call by reading its first argument as a path under the
		// parent directory.
		Activator plugin = new Activator();
		bundle.set(plugin, Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { Bundle.class },
				(proxy, method, args) -> new File("..", (String) args[0]).toURI().toURL()));
		instance.set(null, plugin);
		try {
			Fonts.getDialogFont();
		} finally {
			// Cleared in finally so later code never sees the fake plug-in.
			instance.set(null, null);
		}
		AppPreferences.getInstance().setDetailsFontScale(0);
		run(CommandRegistry.zoomIn);
		// Masking with BOLD ignores other style bits such as italic.
		assertEquals(SWT.BOLD, Fonts.getFontForStyle(FieldEmphasis.STRONG).getFontData()[0].getStyle() & SWT.BOLD);
		run(CommandRegistry.noZoom);
		assertEquals(SWT.BOLD, Fonts.getFontForStyle(FieldEmphasis.STRONG).getFontData()[0].getStyle() & SWT.BOLD);
	}

	/** Zoom stops at the largest (4) and smallest (-2) level; no zoom is off at the normal size. */
	@Test
	void zoomStopsAtItsLimits() throws Exception {
		AppPreferences settings = AppPreferences.getInstance();
		// Starting one step below the limit, one zoom in reaches 4.
		settings.setDetailsFontScale(3);
		run(CommandRegistry.zoomIn);
		assertEquals(4, settings.getDetailsFontScale());
		CommandRegistry.zoomIn.refresh();
		assertFalse(CommandRegistry.zoomIn.isEnabled());
		settings.setDetailsFontScale(-1);
		run(CommandRegistry.zoomOut);
		assertEquals(-2, settings.getDetailsFontScale());
		CommandRegistry.zoomOut.refresh();
		assertFalse(CommandRegistry.zoomOut.isEnabled());
		// No zoom brings the scale back to 0, where the command turns itself off.
		run(CommandRegistry.noZoom);
		CommandRegistry.noZoom.refresh();
		assertFalse(CommandRegistry.noZoom.isEnabled());
	}
}
